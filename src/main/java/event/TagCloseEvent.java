package event;

/**
 * 关闭标签页的事件,在事件总线上发送
 */
public class TagCloseEvent {
}
