/*
 * Lets the user circle an area on a car outline, shown upright or on its side, and turns that
 * stroke into numbered grid cells whose part groups are then loaded and listed. A touch listener
 * tracks the stroke's bounding box, calculationView or calculationViewH maps it to cells, and
 * getPartData posts them to showParts, which fills the tabs and the part list. Tapping a group
 * loads its structure images; tapping an image runs getTuzuList, which opens an HTML screen whose
 * result onActivityResult merges into selectedPartList. That basket feeds both adapters, the
 * counter label and the submit result.
 */
package com.solsaro.autopartswharf.ui.decoding;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsaro.autopartswharf.adapter.VinShowImgAdapter;
import com.solsaro.autopartswharf.model.VinImageGroupModel;
import com.solsaro.autopartswharf.model.VinQueryByImgAllDataModel;
import com.solsaro.autopartswharf.model.VinQueryByImgAllDataResultModel;
import com.solsaro.autopartswharf.ui.BaseActivity;
import com.solsaro.autopartswharf.ui.html.HtmlCurrencyActivity;
import com.solsaro.autopartswharf.util.LoginUtil;
import com.solsaro.autopartswharf.vo.InquiryPartDrawShenzhenImageVO;
import com.solsaro.autopartswharf.vo.VinFacMapListVO;
import com.solsaro.autopartswharf.widget.DrawImageGifDialog;
import com.solsaro.autopartswharf.widget.TitleButtonLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tenlanes.thinktank.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import network.ApiInitializer;
import network.ApiServiceFactory;

import log.Logger;

import util.ImageLoader;
import util.ImageUrls;
import app.util.JsonEncodeUtil;
import util.RequestParams;
import app.util.ResultDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import api.ParamsEncoder;
import api.VinSearchApi;

import okhttp3.RequestBody;

/**
 * Screen state falls into three groups: car data read from the intent, two drawing setups (upright
 * and sideways) each with its own bitmap, canvas, paint and grid bounds, and the basket
 * selectedPartList shared by every list on the screen.
 */
public class QueryByImageActivity extends BaseActivity {

    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.titleNameText)
    TextView titleNameText;
    @BindView(R.id.titleNameVtText)
    TextView titleNameVtText;
    @BindView(R.id.titleLayout)
    LinearLayout titleLayout;
    @BindView(R.id.iv_bg_car)
    ImageView ivBgCar;
    @BindView(R.id.iv_canvas)
    ImageView ivCanvas;
    @BindView(R.id.iv_bg_car_h)
    ImageView ivBgCarH;
    @BindView(R.id.iv_canvas_h)
    ImageView ivCanvasH;
    @BindView(R.id.tb_btns)
    TitleButtonLayout tbBtns;
    @BindView(R.id.rv_part_name)
    RecyclerView rvPartName;
    @BindView(R.id.ll_part_show_all)
    LinearLayout llPartShowAll;
    @BindView(R.id.ll_part_show)
    LinearLayout llPartShow;
    @BindView(R.id.ll_part_show_switch)
    LinearLayout llPartShowSwitch;
    @BindView(R.id.ll_part_show_switch_bottom)
    LinearLayout llPartShowSwitchBottom;
    @BindView(R.id.ll_list_data)
    LinearLayout llListData;
    @BindView(R.id.tv_submit_part)
    TextView tvSubmitPart;
    @BindView(R.id.ll_right_btn)
    LinearLayout llRightBtn;
    @BindView(R.id.ll_btns)
    RelativeLayout llBtns;
    @BindView(R.id.ll_around_part)
    ListView llAroundPart;
    @BindView(R.id.iv_switch_part)
    ImageView ivSwitchPart;
    @BindView(R.id.iv_switch_part_bottom)
    ImageView ivSwitchPartBottom;
    @BindView(R.id.ll_image_layout)
    LinearLayout llImageLayout;
    @BindView(R.id.tv_xunhuokuang_clear)
    TextView tvXunhuokuangClear;
    @BindView(R.id.rv_part_name_select)
    RecyclerView rvPartNameSelect;
    @BindView(R.id.rl_xunhuokuang)
    RelativeLayout rlXunhuokuang;
    @BindView(R.id.ll_xunhuokuang_part)
    LinearLayout llXunhuokuangPart;
    @BindView(R.id.ll_xunhuokuang_empty)
    LinearLayout llXunhuokuangEmpty;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.btnText)
    TextView btnText;
    @BindView(R.id.tv_xunhuokuang_part)
    TextView tvXunhuokuangPart;
    @BindView(R.id.btnText1)
    TextView btnText1;
    @BindView(R.id.btnText2)
    TextView btnText2;
    @BindView(R.id.shdz_add)
    ImageView shdzAdd;
    private long enquiryId; // 此次询货单id
    private String vehicleName; //          车型名称
    private String models; //               车型型号
    private String modelYear; //            年份
    private String brandId; //              品牌ID
    private String brandName; //            品牌名称
    private String seriesId; //             车系编码ID
    private String seriesName; //           车系名称
    private String manufacturerId; //       主机厂编码ID
    private String modelCondition; //       车型配置
    private String groupId; //              车组编码ID
    private String facType;
    private VinSearchApi vinSearchApi;
    private InquiryPartByDrawAdapter inquiryPartByDrawAdapter;
    private InquiryPartSelectAdapter inquiryPartSelectAdapter;

    /**
     * Transparent bitmap shown in ivCanvas that the stroke is drawn on; endDraw replaces it with a
     * blank one at the end of each stroke, which erases what was drawn.
     */
    private Bitmap baseBitmap;
    private Canvas canvas;
    private Paint paint;
    /**
     * Bounds of ivBgCar inside its parent, stored on the first layout pass; all four being zero is
     * what the layout listener reads as not yet set up.
     */
    private float viewLeft = 0;
    private float viewRight = 0;
    private float viewTop = 0;
    private float viewBottom = 0;
    /**
     * The upright image is split into 16 columns by 35 rows, numbered 1 to 560 row by row, so the
     * cell count sent to the server is bounded by 560.
     */
    private int maxXNum = 16;
    private int maxYNum = 35;

    private Bitmap baseBitmapH;
    private Canvas canvasH;
    private Paint paintH;
    private float viewLeftH = 0;
    private float viewRightH = 0;
    private float viewTopH = 0;
    private float viewBottomH = 0;
    /**
     * The sideways image uses the same 16 by 35 grid turned on its side: calculationViewH spreads
     * the 35 across its width and the 16 down its height.
     */
    private int maxXNumH = 16;
    private int maxYNumH = 35;
    private int lastSelect = -1;
    private ImageAdapter aroundAdapter;
    private String vin;
    /**
     * The basket of chosen part groups and neighbour parts; rows toggle membership,
     * onActivityResult merges into it, and the submit button returns the names of its entries.
     */
    private List<VinQueryByImgAllDataModel> selectedPartList = new ArrayList<>();
    /**
     * Results of the latest search grouped by part group type; showParts rebuilds it and the tab
     * listener reads it by tab title.
     */
    Map<String, List<VinQueryByImgAllDataModel>> mapPartAll;
    private VinShowImgAdapter vinShowPartAdapter;
    private String mParam1;
    private String mParam2;

    /**
     * Tracks one finger stroke on ivCanvas: DOWN starts it at the finger, each MOVE draws a
     * segment and grows the bounding box, and UP erases the drawing and turns the box into grid
     * cells.
     */
    private View.OnTouchListener touch = new View.OnTouchListener() {
        private float downx = 0;
        private float downy = 0;
        private float upx = 0;
        private float upy = 0;
        // Bounding box of the current stroke, in the touch coordinates of ivCanvas.
        private float maxX;
        private float maxY;
        private float minX;
        private float minY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 9000 and 0 serve as unset markers; startDraw runs right after, and the
                    // checks below then replace all four with the touch-down point, so the box
                    // always starts as that single point.
                    maxX = 0;
                    minX = 9000;
                    maxY = 0;
                    minY = 9000;

                    startDraw(event);

                    // A tap with no movement leaves a zero-size box; if the point lies inside the
                    // image, width and height are 0, numX and numY become 1, and exactly one cell
                    // is searched.
                    if (maxX == 0) maxX = upx;
                    if (minX == 9000) minX = upx;
                    if (maxY == 0) maxY = upy;
                    if (minY == 9000) minY = upy;

                    break;
                case MotionEvent.ACTION_MOVE:
                    doDraw(event);

                    // Each move only widens the box, so the box spans every point visited, not
                    // just the start and end.
                    if (upx > maxX) maxX = upx;
                    if (upx < minX) minX = upx;

                    if (upy > maxY) maxY = upy;
                    // A negative y, from a finger dragged above the view, never lowers minY;
                    // calculationView also clamps the top edge to viewTop.
                    if (upy < minY && upy > 0) minY = upy;

                    break;
                case MotionEvent.ACTION_UP:
                    endDraw(event);
                    Logger.d("maxX" + maxX + "minX" + minX + "maxY" + maxY + "minY" + minY);
                    calculationView(maxX, maxY, minX, minY);
                    break;
            }
            // Returning true for DOWN keeps the MOVE and UP events of the same gesture coming to
            // this listener.
            return true;
        }

        // The previous point and the current point both start at the finger, so the first MOVE
        // draws its segment from the touch-down point.
        void startDraw(MotionEvent event) {
            downx = event.getX();
            downy = event.getY();

            upx = event.getX();
            upy = event.getY();
        }

        // Draws a segment from the previous point to the current one and then advances the
        // previous point, so consecutive moves join into one continuous line; canvas is set before
        // this listener is attached, so it is never null here.
        void doDraw(MotionEvent event) {
            upx = event.getX();
            upy = event.getY();

            canvas.drawLine(downx, downy, upx, upy, paint); // 绘图
            ivCanvas.invalidate(); // 刷新屏幕
            // 记录最后2点的值(开始，结束坐标)
            downx = upx;
            downy = upy;
        }

        void endDraw(MotionEvent event) {
            // A new blank bitmap and canvas erase the stroke once the finger lifts; canvas must be
            // replaced along with the bitmap, since the next doDraw draws through it.
            baseBitmap = Bitmap.createBitmap(ivCanvas.getWidth(), ivCanvas.getHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(baseBitmap);
            canvas.drawColor(Color.TRANSPARENT);
            ivCanvas.setImageBitmap(baseBitmap);
        }
    };

    /**
     * Same stroke tracking as touch, but for the sideways image: it draws on canvasH and hands the
     * box to calculationViewH.
     */
    private View.OnTouchListener touchH = new View.OnTouchListener() {
        private float downx = 0;
        private float downy = 0;
        private float upx = 0;
        private float upy = 0;
        private float maxX;
        private float maxY;
        private float minX;
        private float minY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 获得事件封装对象。
            switch (event.getAction()) {
                // 当触屏的时候会执行DOWN
                case MotionEvent.ACTION_DOWN:
                    maxX = 0;
                    minX = 9000;
                    maxY = 0;
                    minY = 9000;

                    startDraw(event);

                    if (maxX == 0) maxX = upx;
                    if (minX == 9000) minX = upx;
                    if (maxY == 0) maxY = upy;
                    if (minY == 9000) minY = upy;

                    break;
                case MotionEvent.ACTION_MOVE:
                    doDraw(event);

                    if (upx > maxX) maxX = upx;
                    if (upx < minX) minX = upx;

                    if (upy > maxY) maxY = upy;
                    if (upy < minY && upy > 0) minY = upy;

                    break;
                case MotionEvent.ACTION_UP:
                    endDraw(event);
                    Logger.d("maxX" + maxX + "minX" + minX + "maxY" + maxY + "minY" + minY);
                    calculationViewH(maxX, maxY, minX, minY);
                    break;
            }
            return true;
        }

        void startDraw(MotionEvent event) {
            downx = event.getX();
            downy = event.getY();

            upx = event.getX();
            upy = event.getY();
        }

        void doDraw(MotionEvent event) {
            Logger.i("-------event" + false);
            upx = event.getX();
            upy = event.getY();

            canvasH.drawLine(downx, downy, upx, upy, paintH); // 绘图
            ivCanvasH.invalidate(); // 刷新屏幕
            // 记录最后2点的值(开始，结束坐标)
            downx = upx;
            downy = upy;
        }

        void endDraw(MotionEvent event) {
            baseBitmapH = Bitmap.createBitmap(ivCanvasH.getWidth(), ivCanvasH.getHeight(), Bitmap.Config.ARGB_8888);
            canvasH = new Canvas(baseBitmapH);
            canvasH.drawColor(Color.TRANSPARENT);
            ivCanvasH.setImageBitmap(baseBitmapH);
        }
    };

    /**
     * Clamps the stroke box to the image bounds, converts it to a starting cell plus a cell count
     * in each direction, and sends the resulting cell numbers through getPartData.
     */
    private void calculationView(float maxX, float maxY, float minX, float minY) {
        if (minX < viewLeft) minX = viewLeft;
        if (maxX > viewRight) maxX = viewRight;

        if (minY < viewTop) minY = viewTop;
        if (maxY > viewBottom) maxY = viewBottom;
        Logger.d("maxX" + maxX + "minX" + minX + "maxY" + maxY + "minY" + minY);
        float width = maxX - minX;
        float height = maxY - minY;
        // A negative size can only come from a stroke that lies wholly outside the image on one
        // side, for example maxX left of viewLeft while minX is clamped up to viewLeft; a toast is
        // shown and nothing is requested.
        if (width < 0 || height < 0) {
            showToast("未选中有效配件");
            return;
        }
        // Example: bounds 0..320 by 0..700 give 20 px square cells; a box spanning x 45..110 and y
        // 30..95 gives numX = 65/20 + 1 = 4, numY = 4, startX = 2 and startY = 1, so getEndList
        // yields cells 19-22, 35-38, 51-54 and 67-70.
        float sqrWidth = (viewRight - viewLeft) / maxXNum; // 小格宽
        float sqrHeight = (viewBottom - viewTop) / maxYNum; // 小格高

        // The +1 counts the partly covered cell at the far edge; the caps below keep the count
        // within the grid.
        int numX = (int) (width / sqrWidth) + 1;
        int numY = (int) (height / sqrHeight) + 1;
        if (numX > maxXNum) numX = maxXNum;
        if (numY > maxYNum) numY = maxYNum;
        // Integer truncation puts the start in the cell that contains the box's top-left corner.
        int startX = (int) ((minX - viewLeft) / sqrWidth);
        int startY = (int) ((minY - viewTop) / sqrHeight);
        Logger.d("numX:" + numX + "--numY" + numY);

        List<String> endList = getEndList(startX, startY, numX, numY);
        Logger.d(endList.toString());
        getPartData(endList);
    }

    /**
     * Same mapping as calculationView for the sideways image, whose width holds the 35-cell axis
     * and whose height holds the 16-cell axis counted up from the bottom, so both images address
     * the same numbered cells.
     */
    private void calculationViewH(float maxX, float maxY, float minX, float minY) {
        Logger.d("viewLeftH" + viewLeftH + "viewRightH" + viewRightH + "viewTopH" + viewTopH + "viewBottomH" + viewBottomH);
        if (minX < viewLeftH) minX = viewLeftH;
        if (maxX > viewRightH) maxX = viewRightH;

        if (minY < viewTopH) minY = viewTopH;
        if (maxY > viewBottomH) maxY = viewBottomH;
        Logger.d("maxX" + maxX + "minX" + minX + "maxY" + maxY + "minY" + minY);
        float width = maxX - minX;
        float height = maxY - minY;
        if (width < 0 || height < 0) {
            showToast("未选中有效配件");
            return;
        }
        // For sideways bounds of 700 by 320, 700/35 and 320/16 again give 20 px square cells.
        float sqrWidth = (viewRightH - viewLeftH) / maxYNumH; // 小格宽
        float sqrHeight = (viewBottomH - viewTopH) / maxXNumH; // 小格高

        int numX = (int) (width / sqrWidth) + 1;
        int numY = (int) (height / sqrHeight) + 1;
        if (numX > maxYNumH) numX = maxYNumH;
        if (numY > maxXNumH) numY = maxXNumH;
        int startX = (int) ((minX - viewLeftH) / sqrWidth);
        // Rows on this image are counted up from the bottom edge, measured from maxY, the lowest
        // point of the stroke.
        int startY = (int) ((viewBottomH - maxY) / sqrHeight);
        Logger.d("startX:" + startX + "startY:" + startY + "numX:" + numX + "--numY" + numY);

        // Indices are passed swapped: the left-to-right index becomes the row i of the 35-row
        // numbering and the bottom-up index becomes the column j. Example: x 45..110 and y
        // 200..265 in 700 by 320 bounds give startX 2, startY (320-265)/20 = 2 and 4 by 4 cells,
        // so rows 2-5 and columns 2-5: cells 35-38, 51-54, 67-70 and 83-86.
        List<String> endList = getEndListH(startY, startX, numY, numX);
        Logger.d(endList.toString());
        getPartData(endList);
    }

    /**
     * Loads the neighbour parts of one group, limited to the cells of the last stroke, and stores
     * them on the group so its expanded row can list them.
     */
    private void getAroundPartData(VinQueryByImgAllDataModel partGroup) {
        dialog.show();
        Map params = new HashMap();
        params.put("FacNumber", TextUtils.isEmpty(manufacturerId) ? "" : manufacturerId);
        params.put("PartGroupId", partGroup.getPartGroupId());
        params.put("Level", "1");
        // Grids reuses the cell list from the most recent stroke, so the neighbour parts returned
        // depend on the area last drawn.
        params.put("Grids", selectBoxsStr);
        if (!TextUtils.isEmpty(seriesId)) {
            params.put("SeriesNumber", seriesId);
        }

        RequestBody body = ParamsEncoder.encode(params);
        vinSearchApi.getAroundParts(body).enqueue(new Callback<VinFacMapListVO>() {
            @Override
            public void onResponse(Call<VinFacMapListVO> call, Response<VinFacMapListVO> response) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Content is decoded with ResultDecoder before being parsed; on any other status
                // the group's list stays null, so the next tap on its arrow sends the request
                // again.
                if (response.body() != null && TextUtils.equals(response.body().getStatus(), "1")) {
                    String json = response.body().getContent();
                    if (!TextUtils.isEmpty(json)) {
                        json = ResultDecoder.decode(json);
                        TypeToken<List<VinQueryByImgAllDataModel>> typeToken = new TypeToken<List<VinQueryByImgAllDataModel>>() {
                        };
                        List<VinQueryByImgAllDataModel> aroundPartList = new Gson().fromJson(json, typeToken.getType());
                        // Stored on the group model itself, so the list survives tab switches and
                        // rebinding; the refresh lets onBindViewHolder inflate one row per
                        // neighbour part.
                        partGroup.setAroundPartList(aroundPartList);
                        inquiryPartByDrawAdapter.notifyDataSetChanged();
                    }
                }
            }

            // On failure only the dialog is closed; showAround has already flipped and the list
            // stays null.
            @Override
            public void onFailure(Call<VinFacMapListVO> call, Throwable t) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Lists the 1-based numbers of the cells in a block numX wide and numY tall starting at
     * (startX, startY), both counted in cells. Numbering is row by row, k
     * = i × 16 + j + 1. Example: startX 2, startY 1 with a 2 × 1 block gives "19" and "20". A
     * block partly beyond the grid yields only the cells inside it.
     */
    private List<String> getEndList(int startX, int startY, int numX, int numY) {
        List<String> endList = new ArrayList<>();
        int k = 0;
        for (int i = 0; i < maxYNum; i++) {
            for (int j = 0; j < maxXNum; j++) {
                k++;
                if (i >= startY && i < (startY + numY)) {
                    if (j >= startX && j < (startX + numX)) {
                        endList.add(String.valueOf(k));
                    }
                }
            }
        }
        return endList;
    }

    /**
     * Same numbering as getEndList over the maxYNumH by maxXNumH grid; because calculationViewH
     * swaps its arguments, startX here is the bottom-up index of the sideways image and startY its
     * left-to-right index.
     */
    private List<String> getEndListH(int startX, int startY, int numX, int numY) {
        List<String> endList = new ArrayList<>();
        int k = 0;
        for (int i = 0; i < maxYNumH; i++) {
            for (int j = 0; j < maxXNumH; j++) {
                k++;
                Logger.d("i--" + i + "j---" + j + "k---" + k);
                if (i >= startY && i < (startY + numY)) {
                    if (j >= startX && j < (startX + numX)) {
                        endList.add(String.valueOf(k));
                    }
                }
            }
        }
        return endList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the HTML screen started by getTuzuList; its params extra is decoded
        // with JsonEncodeUtil, parsed into the part groups chosen there, and merged into
        // selectedPartList by name.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            String params = data.getStringExtra("params");
            if (!TextUtils.isEmpty(params)) {
                Logger.d("paramsonActivityResult----" + params);
                TypeToken<List<VinQueryByImgAllDataResultModel>> typeToken = new TypeToken<List<VinQueryByImgAllDataResultModel>>() {
                };
                List<VinQueryByImgAllDataResultModel> vinQueryByImgAllDataResult = new Gson().fromJson(JsonEncodeUtil.decode(params), typeToken.getType());

                // Walks backwards so removing the current entry does not shift the entries still
                // to be visited. An entry stays if its group name or its neighbour name equals
                // some returned group name; otherwise it is unmarked and dropped.
                for (int j = selectedPartList.size() - 1; j >= 0; j--) {
                    VinQueryByImgAllDataModel vinQueryByImgAllDataModel = selectedPartList.get(j);
                    boolean isExist = false;
                    for (int i1 = 0; i1 < vinQueryByImgAllDataResult.size(); i1++) {
                        VinQueryByImgAllDataResultModel result = vinQueryByImgAllDataResult.get(i1);
                        if (!TextUtils.isEmpty(vinQueryByImgAllDataModel.getPartGroupName()) && !TextUtils.isEmpty(result.getPartGroupName())
                                && TextUtils.equals(vinQueryByImgAllDataModel.getPartGroupName(), result.getPartGroupName())) {
                            isExist = true;
                        } else if (!TextUtils.isEmpty(vinQueryByImgAllDataModel.getNeighbor_name()) && !TextUtils.isEmpty(result.getPartGroupName())
                                && TextUtils.equals(vinQueryByImgAllDataModel.getNeighbor_name(), result.getPartGroupName())) {
                            isExist = true;
                        }
                    }
                    if (!isExist) {
                        vinQueryByImgAllDataModel.setSelect(false);
                        selectedPartList.remove(vinQueryByImgAllDataModel);
                    }
                }
                // Then each returned name not yet in the basket is appended. Example: basket [A,
                // B] with result [B, C] ends as [B, C].
                for (int i = 0; i < vinQueryByImgAllDataResult.size(); i++) {
                    VinQueryByImgAllDataResultModel result = vinQueryByImgAllDataResult.get(i);
                    boolean isExist = false;
                    for (int a = 0; a < selectedPartList.size(); a++) {
                        VinQueryByImgAllDataModel vinQueryByImgAllDataModel = selectedPartList.get(a);
                        if (!TextUtils.isEmpty(vinQueryByImgAllDataModel.getPartGroupName()) && !TextUtils.isEmpty(result.getPartGroupName())
                                && TextUtils.equals(vinQueryByImgAllDataModel.getPartGroupName(), result.getPartGroupName())) {
                            isExist = true;
                        } else if (!TextUtils.isEmpty(vinQueryByImgAllDataModel.getNeighbor_name()) && !TextUtils.isEmpty(result.getPartGroupName())
                                && TextUtils.equals(vinQueryByImgAllDataModel.getNeighbor_name(), result.getPartGroupName())) {
                            isExist = true;
                        }
                    }
                    if (!isExist) {
                        // Appended entries are new objects holding only id, name and the selected
                        // flag, separate from the models in InquiryPartByDrawAdapter's list, so
                        // those rows keep their own isSelect state.
                        VinQueryByImgAllDataModel vinQueryByImg = new VinQueryByImgAllDataModel();
                        vinQueryByImg.setPartGroupId(result.getPartGroupId());
                        vinQueryByImg.setPartGroupName(result.getPartGroupName());
                        vinQueryByImg.setSelect(true);
                        selectedPartList.add(vinQueryByImg);
                    }
                }
                // Both lists and the counter label read selectedPartList, so all three are
                // refreshed after the merge.
                inquiryPartByDrawAdapter.notifyDataSetChanged();
                inquiryPartSelectAdapter.notifyDataSetChanged();
                initSelectPartData();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_by_image);
        // Views must be bound before initUI runs, because it sets text, listeners and adapters on
        // them.
        ButterKnife.bind(this);
        initBackBtn();
        initUI();
    }

    /**
     * Counter label of the basket; called after every change to selectedPartList so the number
     * stays current.
     */
    private void initSelectPartData() {
        tvXunhuokuangPart.setText("找货框(" + selectedPartList.size() + ")");
    }

    /**
     * Reads the car data passed in the intent, creates the API service, sets up both drawing areas
     * and the three lists, and wires the panel switches.
     */
    private void initUI() {
        titleNameText.setText("圈选配件");
        // enquiryId defaults to 0 when the caller passes none; this screen only hands it back in
        // the submit result.
        enquiryId = getIntent().getLongExtra("enquiryId", 0);
        vehicleName = getIntent().getStringExtra("vehicleName");
        models = getIntent().getStringExtra("models");
        modelYear = getIntent().getStringExtra("modelYear");
        brandId = getIntent().getStringExtra("brandId");
        brandName = getIntent().getStringExtra("brandName");
        seriesId = getIntent().getStringExtra("seriesId");
        seriesName = getIntent().getStringExtra("seriesName");
        manufacturerId = getIntent().getStringExtra("manufacturerId");
        modelCondition = getIntent().getStringExtra("modelCondition");
        groupId = getIntent().getStringExtra("groupId");
        facType = getIntent().getStringExtra("facType");
        vin = getIntent().getStringExtra("vin");

        // ApiInitializer.init runs before the factory builds vinSearchApi, which carries every
        // request made on this screen.
        ApiInitializer.init();
        vinSearchApi = ApiServiceFactory.getInstance().create(VinSearchApi.class);

        // Both drawing areas use the same stroke colour and a 6 px line width.
        paint = new Paint();// 创建一个画笔
        paint.setColor(getResources().getColor(R.color.color_fceb3e));
        paint.setStrokeWidth(6f);

        // View sizes are only known after layout, so the drawing bitmap and the grid bounds are
        // set up in a layout listener; the touch listener is attached only after canvas exists, so
        // doDraw never runs against a null canvas.
        ivCanvas.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener fires on every layout pass; the all-zero check skips the setup once
                // bounds have been stored.
                if (viewLeft == 0 && viewRight == 0 && viewTop == 0 && viewBottom == 0) {
                    baseBitmap = Bitmap.createBitmap(ivCanvas.getMeasuredWidth(), ivCanvas.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(baseBitmap);
                    canvas.drawColor(Color.TRANSPARENT);
                    ivCanvas.setImageBitmap(baseBitmap);
                    ivCanvas.setOnTouchListener(touch); // ivCanvas绑定触摸事件
                    Logger.d("left:" + ivBgCar.getLeft() + "--right:" + ivBgCar.getRight() + "--top:" + ivBgCar.getTop() + "--bottom:" + ivBgCar.getBottom());
                    // calculationView compares ivCanvas touch coordinates directly with these
                    // ivBgCar bounds, so the two views must share the same position in their
                    // parent for cells to line up.
                    viewLeft = ivBgCar.getLeft();
                    viewRight = ivBgCar.getRight();
                    viewTop = ivBgCar.getTop();
                    viewBottom = ivBgCar.getBottom();
                }
            }
        });

        paintH = new Paint();// 创建一个画笔
        paintH.setColor(getResources().getColor(R.color.color_fceb3e));
        paintH.setStrokeWidth(6f);

        ivCanvasH.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Same one-time setup for the sideways image.
                if (viewLeftH == 0 && viewRightH == 0 && viewTopH == 0 && viewBottomH == 0) {
                    baseBitmapH = Bitmap.createBitmap(ivCanvasH.getMeasuredWidth(), ivCanvasH.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                    canvasH = new Canvas(baseBitmapH);
                    canvasH.drawColor(Color.TRANSPARENT);
                    ivCanvasH.setImageBitmap(baseBitmapH);
                    ivCanvasH.setOnTouchListener(touchH); // ivCanvasH绑定触摸事件
                    Logger.d("left:" + ivBgCarH.getLeft() + "--right:" + ivBgCarH.getRight() + "--top:" + ivBgCarH.getTop() + "--bottom:" + ivBgCar.getBottom());

                    viewLeftH = ivBgCarH.getLeft();
                    viewRightH = ivBgCarH.getRight();
                    viewTopH = ivBgCarH.getTop();
                    viewBottomH = ivBgCarH.getBottom();

                    // The part panel starts hidden here on the first pass; showParts shows it
                    // again when results arrive.
                    llPartShowAll.setVisibility(View.GONE);
                }
                Logger.d("getViewTreeObserver");
            }
        });

        vinShowPartAdapter = new VinShowImgAdapter(this, new ArrayList<>(), manufacturerId);
        llPartShowAll.setOnTouchListener(null);

        // The two switches fold the part panel away and reveal the bottom bar, or the reverse;
        // each one acts only when the panel is in the matching state.
        llPartShowSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (llPartShowAll.getVisibility() == View.VISIBLE) {
                    llPartShowAll.setVisibility(View.GONE);
                    llPartShowSwitchBottom.setVisibility(View.VISIBLE);
                }
            }
        });
        llPartShowSwitchBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (llPartShowAll.getVisibility() == View.GONE) {
                    llPartShowAll.setVisibility(View.VISIBLE);
                    llPartShowSwitchBottom.setVisibility(View.GONE);
                }
            }
        });

        // A one-column grid, so each part group takes a full row.
        rvPartName.setLayoutManager(new GridLayoutManager(this, 1));
        rvPartName.setAdapter(inquiryPartByDrawAdapter = new InquiryPartByDrawAdapter());

        rvPartNameSelect.setLayoutManager(new LinearLayoutManager(this));
        rvPartNameSelect.setAdapter(inquiryPartSelectAdapter = new InquiryPartSelectAdapter());

        // The image strip lists the structure images of the tapped group or neighbour part.
        llAroundPart.setAdapter(aroundAdapter = new ImageAdapter());
        llAroundPart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only images that carry an image id start the lookup in getTuzuList.
                InquiryPartDrawShenzhenImageVO item = aroundAdapter.getItem(i);
                if (!TextUtils.isEmpty(item.getImage_id())) {
                    getTuzuList(item);
                }
            }
        });
        // Tapping the empty area of the basket panel closes it.
        llXunhuokuangEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlXunhuokuang.setVisibility(View.GONE);
            }
        });
        // The help animation dialog is shown once; the stored flag suppresses it on later visits.
        if (!LoginUtil.getDrawImageGif()) {
            DrawImageGifDialog dialog = new DrawImageGifDialog(this);
            dialog.show();
            LoginUtil.setDrawImageGif(true);
        }
    }

    /**
     * Requests the structure images of one group or neighbour part and shows them in the image
     * strip, tagged with the given name.
     */
    private void getJiegouImageData(final String partGroupId, final String partGroupName) {
        Map tuzu = new HashMap();
        tuzu.put("version", "7.0.2018.0309");
        Map params = new HashMap();
        params.put("vincode", this.vin);
        params.put("fac_type", "3");
        params.put("fac_number", this.manufacturerId);
        if (!TextUtils.isEmpty(this.seriesId)) {
            params.put("series_number", this.seriesId);
        }
        // models is first set to the format placeholder %1$s and filled after the JSON has been
        // flattened, with modelCondition or an empty string.
        params.put("models", "%1$s");
        String modelsText = "";
        if (!TextUtils.isEmpty(this.modelCondition)) {
            modelsText = this.modelCondition;
        }

        if (!TextUtils.isEmpty(this.modelYear)) {
            params.put("modelyear", this.modelYear);
        }
        params.put("partgroupID", partGroupId);
        if (!TextUtils.isEmpty(this.groupId)) {
            params.put("grp_id", this.groupId);
        }
        if (!TextUtils.isEmpty(this.brandId)) {
            params.put("brand_number", this.brandId);
        }
        params.put("horflag", "1");
        params.put("sys_id", "");
        params.put("subsys_id", "");
        Gson gson = new Gson();
        String para = gson.toJson(params);
        // The JSON object is flattened into a plain key list: each comma gets a space on both
        // sides and the braces are dropped, so {"a":"1","b":"2"} becomes "a":"1" , "b":"2"; key
        // order follows HashMap iteration.
        para = para.replaceAll(",", " , ");
        para = para.replaceAll("\\{", "");
        para = para.replaceAll("\\}", "");
        tuzu.put("para", String.format(para, modelsText));

        // An empty fac number is sent instead of null when manufacturerId is missing.
        String tmpFacNumber = "";
        if (!TextUtils.isEmpty(this.manufacturerId)) {
            tmpFacNumber = this.manufacturerId;
        }
        RequestBody tuzuBody = ParamsEncoder.encode(tuzu);
        vinSearchApi.getJiegouImages(tmpFacNumber, tuzuBody).enqueue(new Callback<VinFacMapListVO>() {
            @Override
            public void onResponse(Call<VinFacMapListVO> call, Response<VinFacMapListVO> response) {
                // An HTTP error or a non-success status hides the strip but leaves the previous
                // image list in the adapter.
                if (response.body() == null || TextUtils.isEmpty(response.body().getStatus()) || !TextUtils.equals(response.body().getStatus(), "1")) {
                    llImageLayout.setVisibility(View.GONE);
                    return;
                }
                String json = response.body().getContent();
                if (!TextUtils.isEmpty(json)) {
                    json = ResultDecoder.decode(json);
                    TypeToken<List<InquiryPartDrawShenzhenImageVO>> typeToken = new TypeToken<List<InquiryPartDrawShenzhenImageVO>>() {
                    };
                    List<InquiryPartDrawShenzhenImageVO> inquiryPartDrawShenzhenImageVOList = new Gson().fromJson(json, typeToken.getType());
                    // Every image is tagged with the name of the item that was tapped.
                    for (int i = 0; i < inquiryPartDrawShenzhenImageVOList.size(); i++) {
                        inquiryPartDrawShenzhenImageVOList.get(i).setPartItemName(partGroupName);
                    }
                    // A non-empty list replaces the strip's data and shows it; an empty one hides
                    // the strip but keeps the previous data in the adapter.
                    if (inquiryPartDrawShenzhenImageVOList.size() != 0) {
                        aroundAdapter.addDatas(inquiryPartDrawShenzhenImageVOList);
                        llImageLayout.setVisibility(View.VISIBLE);
                    } else {
                        llImageLayout.setVisibility(View.GONE);
                    }
                } else {
                    // Empty content clears the strip's data as well as hiding it.
                    aroundAdapter.addDatas(new ArrayList<InquiryPartDrawShenzhenImageVO>());
                    llImageLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<VinFacMapListVO> call, Throwable t) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Comma-separated cell numbers of the most recent stroke, such as 19,20; set by getPartData
     * and read again by getAroundPartData.
     */
    private String selectBoxsStr = "";

    /**
     * Sends the cells of a stroke and passes the part groups found there to showParts.
     */
    private void getPartData(List<String> endList) {
        // An empty cell list means the stroke hit no cells, so nothing is sent and the current
        // results stay.
        if (endList == null || endList.size() == 0) {
            return;
        }
        String grids = "";
        for (int i = 0; i < endList.size(); i++) {
            grids += endList.get(i) + ",";
        }
        // Removes the trailing comma: cells [19, 20] build 19,20, and then become 19,20.
        selectBoxsStr = grids.substring(0, grids.length() - 1);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // RequestParams.buildPartRequest combines the fac number, the cell string and the series
        // id into the request.
        RequestBody body = ParamsEncoder.encode(RequestParams.buildPartRequest(manufacturerId, selectBoxsStr, seriesId));

        vinSearchApi.getPartsByGrids(body).enqueue(new Callback<VinFacMapListVO>() {
            @Override
            public void onResponse(Call<VinFacMapListVO> call, Response<VinFacMapListVO> response) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Here the content is parsed directly as JSON, without ResultDecoder.
                if (response.isSuccessful() && response.body().getStatus().equals("1")) {
                    if (!TextUtils.isEmpty(response.body().getContent())) {
                        String json = response.body().getContent();
                        if (TextUtils.equals(response.body().getStatus(), "1")) {
                            if (!TextUtils.isEmpty(json)) {
                                Gson gson = new Gson();
                                TypeToken<List<VinQueryByImgAllDataModel>> typeToken = new TypeToken<List<VinQueryByImgAllDataModel>>() {
                                };
                                List<VinQueryByImgAllDataModel> partGroups = gson.fromJson(json, typeToken.getType());
                                // An empty or null result list returns without touching the panel,
                                // so the previous results stay on screen.
                                if (partGroups == null || partGroups.size() == 0) {
                                    return;
                                }
                                showParts(partGroups);
                            }
                        }
                    } else {
                        // A success status with empty content shows a toast that the car model
                        // does not support searching by image.
                        showToast("该车型不支持按图查找");
                    }
                } else {
                    // The server message, or null without a body, goes to endDissmiss.
                    endDissmiss(response.body() == null ? null : response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<VinFacMapListVO> call, Throwable t) {
                endDissmiss();
                t.printStackTrace();
            }
        });
    }

    /**
     * Finds the image group matching the tapped image and opens the HTML part preview with the car
     * data, the image and the current basket.
     */
    private void getTuzuList(final InquiryPartDrawShenzhenImageVO image) {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // RequestParams.buildTuzuRequest takes the image's main number plus the car's series,
        // year, VIN, model and fac number.
        RequestBody body = ParamsEncoder.encode(RequestParams.buildTuzuRequest(image.getMain_number(), seriesId, modelYear, vin, models, manufacturerId));

        vinSearchApi.getTuzuImages(manufacturerId, body).enqueue(new Callback<VinFacMapListVO>() {
            @Override
            public void onResponse(Call<VinFacMapListVO> call, Response<VinFacMapListVO> response) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (response.isSuccessful() && response.body().getStatus().equals("1")) {
                    if (!TextUtils.isEmpty(response.body().getContent())) {
                        String json = ResultDecoder.decode(response.body().getContent());
                        Gson gson = new Gson();
                        TypeToken<List<VinImageGroupModel>> typeToken = new TypeToken<List<VinImageGroupModel>>() {
                        };
                        List<VinImageGroupModel> imageGroupList = gson.fromJson(json, typeToken.getType());

                        // Looks for the group whose image number equals the tapped image's; the
                        // first match opens the HTML screen and the loop stops, while no match
                        // leaves only the dismissed dialog.
                        for (int i = 0; i < imageGroupList.size(); i++) {
                            String id = imageGroupList.get(i).getImage_number();
                            if (TextUtils.equals(image.getImage_number(), id)) {
                                Map mapParams = new HashMap();
                                Map carInfoMap = new HashMap();
                                Map aroundObjectMap = new HashMap();
                                List<Map> choisePartsList = new ArrayList<>();
                                carInfoMap.put("vehicleName", vehicleName);//--车型名
                                carInfoMap.put("vehicleFullName", vehicleName);//--车型名
                                carInfoMap.put("models", models);//--车型
                                carInfoMap.put("modelYear", modelYear);//--年份
                                carInfoMap.put("brandId", brandId);//--品牌id
                                carInfoMap.put("brandName", brandName);//--品牌名
                                carInfoMap.put("seriesId", seriesId);//--车系id
                                carInfoMap.put("seriesName", seriesName);//--车系名
                                carInfoMap.put("manufacturerId", manufacturerId);//--主机厂
                                carInfoMap.put("modelCondition", modelCondition);//--配置
                                carInfoMap.put("groupId", groupId);//--车组
                                carInfoMap.put("facType", facType);//--主机厂类型

                                aroundObjectMap.put("imageNumber", image.getImage_number());// 图号
                                aroundObjectMap.put("vin", vin);// VIN
                                aroundObjectMap.put("partNumber", image.getPart_number());// 配件零件编号
                                aroundObjectMap.put("pageNumber", image.getPage_number());
                                aroundObjectMap.put("image_flag", imageGroupList.get(i).getFlag());
                                aroundObjectMap.put("oeNumber", image.getPart_number());
                                aroundObjectMap.put("partGroupId", image.getPartgroup_id());//--零件组ID

                                // Basket entries are sent as id plus name, falling back to the
                                // neighbour name for parts picked from an expanded neighbour list.
                                for (int j = 0; j < selectedPartList.size(); j++) {
                                    Map choisePartsMap = new HashMap();
                                    choisePartsMap.put("partGroupId", selectedPartList.get(j).getPartGroupId());//--零件组ID
                                    choisePartsMap.put("partGroupName", !TextUtils.isEmpty(selectedPartList.get(j).getPartGroupName()) ?
                                            selectedPartList.get(j).getPartGroupName() : selectedPartList.get(j).getNeighbor_name());//--零件组名称
                                    choisePartsList.add(choisePartsMap);
                                }

                                mapParams.put("carInfo", carInfoMap);
                                mapParams.put("aroundObject", aroundObjectMap);
                                // choiseParts goes as a JSON string encoded with JsonEncodeUtil;
                                // onActivityResult runs JsonEncodeUtil.decode on the list that
                                // comes back.
                                mapParams.put("choiseParts", JsonEncodeUtil.encode(new Gson().toJson(choisePartsList)));
                                mapParams.put("showInquiryBox", true);

                                Intent intent = new Intent(QueryByImageActivity.this, HtmlCurrencyActivity.class);
                                intent.putExtra("params", new Gson().toJson(mapParams));
                                intent.putExtra("url", "main/previewpartandimage/:around");
                                intent.putExtra("nextTitle", "选择配件");
                                intent.putExtra("isRightButtonCallHtml", true);
                                // Request code 100 routes the chosen parts back into
                                // onActivityResult.
                                startActivityForResult(intent, 100);
                                break;
                            }
                        }
                    }
                } else {
                    // Without a body a fixed request-failed message is shown instead of the
                    // server's.
                    endDissmiss(response.body() == null ? "请求失败" : response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<VinFacMapListVO> call, Throwable t) {
                endDissmiss("请求失败");
                t.printStackTrace();
            }
        });
    }

    /**
     * Builds the type tabs and fills the part list from one search result.
     */
    private void showParts(List<VinQueryByImgAllDataModel> retList) {
        // Rebuilt on each search, so tabs and grouping always reflect the latest stroke only.
        mapPartAll = new HashMap<String, List<VinQueryByImgAllDataModel>>();
        Set<String> setName = new HashSet<String>();
        for (int i = 0; i < retList.size(); i++) {
            VinQueryByImgAllDataModel partGroup = retList.get(i);
            // Only non-empty types become tabs, yet every group goes into the map, those with an
            // empty or null type included; such groups appear only under the first tab.
            if (!TextUtils.isEmpty(partGroup.getPartGroupType())) {
                setName.add(partGroup.getPartGroupType());
            }
            List<VinQueryByImgAllDataModel> list = mapPartAll.get(partGroup.getPartGroupType());
            if (list == null) {
                list = new ArrayList<VinQueryByImgAllDataModel>();
                list.add(partGroup);
                mapPartAll.put(partGroup.getPartGroupType(), list);
            } else {
                mapPartAll.get(partGroup.getPartGroupType()).add(partGroup);
            }
        }
        // Tab order after the first follows HashSet iteration, which is unspecified. Example:
        // types X, Y, X and empty give tabs [all, X, Y] with X and Y in any order, and the map {X:
        // [1, 3], Y: [2], empty: [4]}.
        List<String> listNames = new ArrayList<>(setName);
        listNames.add(0, "全部");
        tbBtns.setBtns(listNames);
        tbBtns.setOnBtnClickListener(new TitleButtonLayout.OnSelectListener() {
            @Override
            public void onselect(int position, String title) {
                // Position 0 is the prepended all tab. The adapter receives these list objects
                // themselves, so highlight and select flags set under one tab still show under the
                // others.
                if (position == 0) {
                    inquiryPartByDrawAdapter.addDatas(retList);
                } else {
                    inquiryPartByDrawAdapter.addDatas(mapPartAll.get(title));
                }
            }
        });
        Logger.d("llPartShowAll.getVisibility() == View.GONE" + (llPartShowAll.getVisibility() == View.GONE));
        // Results reopen the part panel even if the user had folded it away.
        if (llPartShowAll.getVisibility() == View.GONE) {
            llPartShowAll.setVisibility(View.VISIBLE);
            llPartShowSwitchBottom.setVisibility(View.GONE);
        }
        if (llListData.getVisibility() == View.GONE) {
            llListData.setVisibility(View.VISIBLE);
        }
        // The all tab's list is shown first.
        inquiryPartByDrawAdapter.addDatas(retList);
    }

    @OnClick({R.id.tv_submit_part, R.id.tv_xunhuokuang_clear, R.id.ll_xunhuokuang_part})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_xunhuokuang_part: // 询货框
                // The basket panel only opens when it holds entries; otherwise a toast is shown
                // and it stays closed.
                if (rlXunhuokuang.getVisibility() == View.GONE) {
                    if (selectedPartList.size() != 0) {
                        rlXunhuokuang.setVisibility(View.VISIBLE);
                    } else {
                        showToast("询货框暂无配件");
                    }
                } else {
                    rlXunhuokuang.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_submit_part://加入询货单
                if (selectedPartList.size() == 0) {
                    showToast("请先选择配件");
                    return;
                }
                // The caller gets enquiryId and the names of the basket entries, group name or
                // else neighbour name, as JSON in the params extra, and this screen finishes.
                Map mapParams = new HashMap();
                mapParams.put("enquiryId", enquiryId);
                if (selectedPartList.size() > 0) {
                    List<String> partList = new ArrayList<>();
                    for (int j = 0; j < selectedPartList.size(); j++) {
                        partList.add(!TextUtils.isEmpty(selectedPartList.get(j).getPartGroupName()) ?
                                selectedPartList.get(j).getPartGroupName() : selectedPartList.get(j).getNeighbor_name());
                    }
                    mapParams.put("partList", partList);
                }
                Intent intent = new Intent();
                intent.putExtra("params", new Gson().toJson(mapParams));
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_xunhuokuang_clear:
                // Select flags are cleared before the list is emptied, so rows in the part list
                // lose their selected icon on refresh.
                for (int i = 0; i < selectedPartList.size(); i++) {
                    VinQueryByImgAllDataModel selectedModel = selectedPartList.get(i);
                    selectedModel.setSelect(false);
                }
                selectedPartList.clear();
                inquiryPartSelectAdapter.notifyDataSetChanged();
                rlXunhuokuang.setVisibility(View.GONE);
                initSelectPartData();
                inquiryPartByDrawAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Part group list of the current tab; each row can be highlighted, added to the basket and
     * expanded into neighbour parts built inline.
     */
    class InquiryPartByDrawAdapter extends RecyclerView.Adapter<InquiryPartByDrawAdapter.MyViewHolder> {
        private List<VinQueryByImgAllDataModel> datas = new ArrayList<>();

        public void addDatas(List<VinQueryByImgAllDataModel> datas) {
            // Keeps the given list itself, without copying it; null becomes an empty list.
            this.datas = datas == null ? new ArrayList<VinQueryByImgAllDataModel>() : datas;
            notifyDataSetChanged();
        }

        public List<VinQueryByImgAllDataModel> getDatas() {
            return datas;
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvPartName;
            ImageView iv_jiaobiao;
            LinearLayout ll_part_layout;
            ImageView iv_part_around;// 延伸零件
            LinearLayout ll_around_part;// 延伸零件列表

            public MyViewHolder(View v) {
                super(v);
                tvPartName = v.findViewById(R.id.tv_part_name);
                iv_jiaobiao = v.findViewById(R.id.iv_jiaobiao);
                ll_part_layout = v.findViewById(R.id.ll_part_layout);
                iv_part_around = v.findViewById(R.id.iv_part_around);
                ll_around_part = v.findViewById(R.id.ll_around_part);
            }
        }

        @Override
        public InquiryPartByDrawAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new InquiryPartByDrawAdapter.MyViewHolder(LayoutInflater.from(QueryByImageActivity.this).inflate(R.layout.item_inquiry_part_by_draw_all, parent, false));
        }

        @Override
        public void onBindViewHolder(final InquiryPartByDrawAdapter.MyViewHolder holder, final int position) {
            // Binds highlight, basket icon, text colour and the expanded neighbour rows from flags
            // kept on the model, so state survives recycling and tab switches.
            final VinQueryByImgAllDataModel partGroup = datas.get(position);

            // Holders are reused, so neighbour rows from an earlier bind are removed before any
            // are added again.
            holder.ll_around_part.removeAllViews();
            holder.tvPartName.setText(partGroup.getPartGroupName());
            holder.ll_part_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At most one item, group or neighbour part, is highlighted at a time: tapping
                    // the highlighted one clears it; otherwise every highlight in the list and in
                    // loaded neighbour lists is cleared first.
                    if (partGroup.isTouch()) {
                        partGroup.setTouch(false);
                    } else {
                        for (int i = 0; i < datas.size(); i++) {
                            if (datas.get(i).isTouch()) {
                                datas.get(i).setTouch(false);
                            }
                            if (datas.get(i).getAroundPartList() != null) {
                                for (int k = 0; k < datas.get(i).getAroundPartList().size(); k++) {
                                    if (datas.get(i).getAroundPartList().get(k).isTouch()) {
                                        datas.get(i).getAroundPartList().get(k).setTouch(false);
                                    }
                                }
                            }
                        }
                        partGroup.setTouch(true);
                    }
                    notifyDataSetChanged();
                    // Structure images are requested on every tap, whether it set or cleared the
                    // highlight; a group without an id hides the image strip instead.
                    if (!TextUtils.isEmpty(partGroup.getPartGroupId())) {
                        getJiegouImageData(partGroup.getPartGroupId(), partGroup.getPartGroupName());
                    } else {
                        llImageLayout.setVisibility(View.GONE);
                    }
                    inquiryPartSelectAdapter.notifyDataSetChanged();
                }
            });
            holder.iv_jiaobiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles membership in the basket; remove drops the first entry equal to this
                    // model.
                    partGroup.setSelect(!partGroup.isSelect());
                    if (partGroup.isSelect()) {
                        selectedPartList.add(partGroup);
                    } else {
                        selectedPartList.remove(partGroup);
                    }
                    initSelectPartData();
                    notifyDataSetChanged();
                }
            });
            if (partGroup.isTouch()) {
                holder.ll_part_layout.setBackground(getResources().getDrawable(R.drawable.shape_circle_red_redbg));
            } else {
                holder.ll_part_layout.setBackgroundColor(getResources().getColor(R.color.colorf9));
            }
            if (partGroup.isSelect()) {
                holder.iv_jiaobiao.setImageResource(R.mipmap.icon_duoxuan_xz);
            } else {
                holder.iv_jiaobiao.setImageResource(R.mipmap.icon_duoxuan_wxz);
            }
            holder.tvPartName.setTextColor(partGroup.isTouch() ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.color666));

            // Only groups with an id can expand; otherwise any listener left from an earlier bind
            // is removed.
            if (!TextUtils.isEmpty(partGroup.getPartGroupId())) {
                holder.iv_part_around.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag flips before the first fetch, so when getAroundPartData
                        // finishes and refreshes, the row shows expanded; later taps only toggle
                        // visibility.
                        partGroup.setShowAround(!partGroup.isShowAround());
                        if (partGroup.getAroundPartList() == null) {
                            getAroundPartData(partGroup);
                        } else {
                            notifyDataSetChanged();
                        }
                    }
                });
            } else {
                holder.iv_part_around.setOnClickListener(null);
            }
            // The arrow icon and the visibility of the neighbour rows both follow showAround.
            if (partGroup.isShowAround()) {
                holder.iv_part_around.setImageResource(R.mipmap.icon_mingcheng_zhankai);
                holder.ll_around_part.setVisibility(View.VISIBLE);
                if (partGroup.getAroundPartList() != null && partGroup.getAroundPartList().size() != 0) {
                    for (int i = 0; i < partGroup.getAroundPartList().size(); i++) {
                        final VinQueryByImgAllDataModel aroundPart =
                                partGroup.getAroundPartList().get(i);
                        // Neighbour rows are inflated on each bind rather than through a nested
                        // adapter; each gets the same highlight and basket logic as a group row.
                        View view = LayoutInflater.from(QueryByImageActivity.this).inflate(R.layout.item_inquiry_part_by_draw_around_all, null);
                        TextView tvAroundName = view.findViewById(R.id.tv_part_name);
                        ImageView ivAroundSelect = view.findViewById(R.id.iv_jiaobiao);
                        LinearLayout linearLayout = view.findViewById(R.id.ll_part_layout);
                        tvAroundName.setText(aroundPart.getNeighbor_name());// 临贴名称
                        linearLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (aroundPart.isTouch()) {
                                    aroundPart.setTouch(false);
                                } else {
                                    for (int i1 = 0; i1 < datas.size(); i1++) {
                                        if (datas.get(i1).isTouch()) {
                                            datas.get(i1).setTouch(false);
                                        }
                                        if (datas.get(i1).getAroundPartList() != null) {
                                            for (int k = 0; k < datas.get(i1).getAroundPartList().size(); k++) {
                                                if (datas.get(i1).getAroundPartList().get(k).isTouch()) {
                                                    datas.get(i1).getAroundPartList().get(k).setTouch(false);
                                                }
                                            }
                                        }
                                    }
                                    aroundPart.setTouch(true);
                                }
                                notifyDataSetChanged();
                                // Neighbour parts use their neighbour id and name for the image
                                // request.
                                getJiegouImageData(aroundPart.getNeighbor_id(),
                                        aroundPart.getNeighbor_name());
                                inquiryPartSelectAdapter.notifyDataSetChanged();
                            }
                        });
                        ivAroundSelect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Neighbour parts enter the basket as the same model object, so
                                // the basket and the row share one select flag.
                                aroundPart.setSelect(!aroundPart.isSelect());
                                if (aroundPart.isSelect()) {
                                    selectedPartList.add(aroundPart);
                                } else {
                                    selectedPartList.remove(aroundPart);
                                }
                                initSelectPartData();
                                notifyDataSetChanged();
                            }
                        });
                        if (aroundPart.isTouch()) {
                            linearLayout.setBackground(getResources().getDrawable(R.drawable.shape_circle_red_redbg));
                        } else {
                            linearLayout.setBackgroundColor(getResources().getColor(R.color.colorwhite));
                        }
                        if (aroundPart.isSelect()) {
                            ivAroundSelect.setImageResource(R.mipmap.icon_duoxuan_xz);
                        } else {
                            ivAroundSelect.setImageResource(R.mipmap.icon_duoxuan_wxz);
                        }
                        tvAroundName.setTextColor(aroundPart.isTouch() ?
                                getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.color666));
                        holder.ll_around_part.addView(view);
                    }
                }
            } else {
                holder.iv_part_around.setImageResource(R.mipmap.icon_mingcheng_shouqi);
                holder.ll_around_part.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Basket list drawn straight from selectedPartList without a copy of its own, so any change to
     * the basket needs notifyDataSetChanged here.
     */
    class InquiryPartSelectAdapter extends RecyclerView.Adapter<InquiryPartSelectAdapter.MyViewHolder> {
        @Override
        public int getItemCount() {
            return selectedPartList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView selectedText;
            ImageView deleteImg;

            public MyViewHolder(View v) {
                super(v);
                selectedText = v.findViewById(R.id.selectedText);
                deleteImg = v.findViewById(R.id.deleteImg);
            }
        }

        @Override
        public InquiryPartSelectAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new InquiryPartSelectAdapter.MyViewHolder(LayoutInflater.from(QueryByImageActivity.this).inflate(R.layout.item_part_by_draw_select, parent, false));
        }

        @Override
        public void onBindViewHolder(final InquiryPartSelectAdapter.MyViewHolder holder, final int position) {
            final VinQueryByImgAllDataModel model = selectedPartList.get(position);
            // Rows are numbered from 1; entries without a group name show their neighbour name.
            if (!TextUtils.isEmpty(model.getPartGroupName())) {
                holder.selectedText.setText((position + 1) + " . " + model.getPartGroupName());
            } else {
                holder.selectedText.setText((position + 1) + " . " + model.getNeighbor_name());
            }
            holder.deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time; remove refreshes the whole list, so
                    // every row is rebound with current positions.
                    remove(position);
                }
            });
        }

        public void remove(final int position) {
            // The select flag is cleared first so the matching row in the part list shows as
            // unselected after its refresh.
            selectedPartList.get(position).setSelect(false);
            selectedPartList.remove(position);
            notifyDataSetChanged();
            inquiryPartByDrawAdapter.notifyDataSetChanged();
            initSelectPartData();
        }
    }

    /**
     * Adapter of the image strip; each row loads one structure image by name and manufacturer id.
     */
    class ImageAdapter extends BaseAdapter {

        private List<InquiryPartDrawShenzhenImageVO> datas = new ArrayList<>();

        public void addDatas(List<InquiryPartDrawShenzhenImageVO> datas) {
            // Stores the given list itself, so clear() empties that same list object.
            this.datas = datas;
            notifyDataSetChanged();
        }

        public void clear() {
            this.datas.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        public List<InquiryPartDrawShenzhenImageVO> getDatas() {
            return datas;
        }

        @Override
        public InquiryPartDrawShenzhenImageVO getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row ids are simply positions.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // convertView reuse: a holder is made once per inflated row and kept in the view's
            // tag.
            if (view == null) {
                view = LayoutInflater.from(QueryByImageActivity.this).inflate(R.layout.item_inquiry_part_by_draw_image, viewGroup, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = ((ViewHolder) view.getTag());
            }
            InquiryPartDrawShenzhenImageVO inquiryPartDrawShenzhenImageVO = datas.get(i);

            String imgUrl = null;
            // Without a manufacturer id the URL stays null and is still passed to ImageLoader.
            if (!TextUtils.isEmpty(manufacturerId)) {
                imgUrl = ImageUrls.build(inquiryPartDrawShenzhenImageVO.getImage_name(), manufacturerId);
            }
            ImageLoader.loadImage(holder.ivImage.getContext(), imgUrl, holder.ivImage);
            return view;
        }

        class ViewHolder {
            @BindView(R.id.iv_image)
            ImageView ivImage;
            @BindView(R.id.tv_part_groupname)
            TextView tvPartGroupname;
            /**
             * ButterKnife.bind fills ivImage and tvPartGroupname through
             * QueryByImageActivity$ImageAdapter$ViewHolder_ViewBinding.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
