/*
 * Callback receiving the clicked row position and which button was pressed.
 */
package callback;

/**
 * 对话框按钮点击回调
 */
public interface OnItemClickCallback {
    void onitemclick(int position, int which);
}
