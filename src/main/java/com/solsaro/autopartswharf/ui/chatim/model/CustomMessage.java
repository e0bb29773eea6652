/*
 * Wraps a custom IM message whose payload is kept as three strings (data, description and
 * extension) and renders it into a chat bubble. The receiving constructor decodes these strings
 * from the SDK element, and the sending constructor builds a new SDK message from them.
 * showMessage parses the data string as JSON into CustomExtVO. Then, depending on whether the
 * message is our own and on its tag, it fills the bubble with plain text or with inflated part
 * rows. getSummary reads the extension string instead, and every parsing or rendering exception is
 * printed rather than thrown.
 */
package com.solsaro.autopartswharf.ui.chatim.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsaro.autopartswharf.ui.chatim.adapter.ChatAdapter;
import com.solsaro.autopartswharf.ui.html.HtmlCurrencyActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tenlanes.thinktank.R;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import log.Logger;

import util.DpUtil;
import util.PriceFormat;

public class CustomMessage extends Message {

	private String TAG = getClass().getSimpleName();
	/**
	 * Value of userAction that parse treats as a typing-status payload.
	 */
	private final int USER_ACTION_TYPING = 14;

	/**
	 * TYPING is only ever set by parse; neither constructor assigns type, so it stays null until
	 * parse or setType runs.
	 */
	public enum Type{
		TYPING, INVALID,
	}

	private Type type;
	/**
	 * Raw payload string: showMessage reads it as CustomExtVO JSON, while parse overwrites it with
	 * actionParam.
	 */
	private String data;
	private String desc;
	/**
	 * Extension string, which getSummary uses to detect its tag.
	 */
	private String ext;

	/**
	 * Decodes extension and data as UTF-8 only when each is present, so either may stay null. An
	 * exception partway through leaves the later fields unset; for example, a failure while
	 * decoding data also leaves desc null.
	 */
	public CustomMessage(V2TIMMessage message){
		this.message = message;
		V2TIMCustomElem customElem = message.getCustomElem();
		try {
			if(customElem.getExtension()!=null) {
				ext = new String(customElem.getExtension(),"UTF-8");
				if (message.isSelf()) {
					Logger.d("ext--" + ext);
				} else {
					Logger.d("ext--" + ext);
				}
			}
			if(customElem.getData()!=null) {
				data = new String(customElem.getData(), "UTF-8");
				// Only the log prefix depends on isSelf; the stored data is the same either way.
				if(message.isSelf()){
					Logger.d("我的data--"+data);
				}else {
					Logger.d("供应商data--" + data);
				}
			}
			desc = customElem.getDescription();
			Logger.d("desc--" + desc);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * data and ext must be non-null because their bytes are taken before anything else runs. The
	 * fields are then set to the same strings, so showMessage and getSummary work without decoding
	 * the SDK element.
	 */
	public CustomMessage(String data, String desc, String ext){
		message = V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(), desc, ext.getBytes());
		setData(data);
		setDesc(desc);
		setExt(ext);
	}

	/**
	 * type becomes TYPING only when userAction equals USER_ACTION_TYPING and actionParam is not the
	 * end-of-input marker; otherwise it stays INVALID. The local data shadows the field, so
	 * this.data is what receives actionParam.
	 */
	private void parse(byte[] body) {
		type = Type.INVALID;
		try {
			String data = new String(body,"UTF-8");
			JSONObject customJson = new JSONObject(data);
			int action = customJson.getInt("userAction");
			if (action == USER_ACTION_TYPING){
				type = Type.TYPING;
				this.data = customJson.getString("actionParam");
				// Even with the end-of-input marker, this.data keeps the marker string; only type
				// is reset.
				if (this.data.equals("EIMAMSG_InputStatus_End")){
					type = Type.INVALID;
				}
			}
		} catch (IOException | JSONException e) {
			// A missing userAction, a missing actionParam or malformed JSON lands here. In that
			// case this.data keeps whatever it held before.
			Log.e(TAG, "parse json error");
		}
	}

	@Override
	public void showMessage(ChatAdapter.ViewHolder holder, Context context) {
		// The view holder may carry views from another message, so the bubble is cleared first.
		// When checkRevoke returns true the method returns before showStatus.
		clearView(holder);
		if(checkRevoke(holder)) return;

		try {
			if (!TextUtils.isEmpty(getData())) {
				String dataJson = getData();
				Logger.d(dataJson);
				// Braces are added only when the string neither starts with { nor ends with }. For
				// example, "a":1 becomes {"a":1}, but a string with just one brace goes to Gson
				// unchanged.
				if (!(dataJson.startsWith("{")) && !(dataJson.endsWith("}"))) {
					dataJson = "{" + dataJson.trim() + "}";
				}
				CustomExtVO customExtVO = new Gson().fromJson(dataJson, CustomExtVO.class);
				// Own messages become one white 15sp text view at most 225dp wide; received
				// messages get an inflated card instead.
				if (message.isSelf()) {
					//发送方
					TextView textView = new TextView(context);
					textView.setMaxWidth(DpUtil.dpToPx(context,225));
					textView.setTextSize(15);
					textView.setTextColor(context.getResources().getColor(R.color.colorwhite));
					String msgString = "";
					// For the app tag, the header is the VIN alone when the enquiry type is oe,
					// otherwise the VIN followed by the vehicle info, with null parts treated as
					// empty.
					if (TextUtils.equals(customExtVO.getCustMsgTag(), "iepc_chat_stockshareapp")) {
						if (TextUtils.equals("oe", customExtVO.getCusMsgExtend().getEnquiryType())) {
							msgString = msgString + (customExtVO.getCusMsgExtend().getVin() != null ? customExtVO.getCusMsgExtend().getVin() : "");
						} else {
							msgString = msgString + (customExtVO.getCusMsgExtend().getVin() != null ? customExtVO.getCusMsgExtend().getVin() : "") + (customExtVO.getCusMsgExtend().getVehicleInfo() != null ? customExtVO.getCusMsgExtend().getVehicleInfo() : "");
						}
						// The newline after the header is added only when the header is non-empty.
						if (!TextUtils.isEmpty(msgString)) {
							msgString = msgString + "\n";
						}
						msgString = msgString + customExtVO.getCusMsgExtend().getQualityList();
						String partList = customExtVO.getCusMsgExtend().getPartList();
						if(!TextUtils.isEmpty(partList)) {
							// partList is itself a JSON array string, so it is parsed a second
							// time into part beans. Each part adds a line with its number and name
							// separated by five spaces.
							List<CustomExtVO.CustomBeanPart> partListVO = new Gson().fromJson(partList, new TypeToken<List<CustomExtVO.CustomBeanPart>>() {}.getType());
							if(partListVO != null && partListVO.size() != 0){
								for (int i = 0; i < partListVO.size(); i++) {
									msgString = msgString + "\n" + partListVO.get(i).getPartNumber() + "     " + partListVO.get(i).getPartName();
								}
							}
						}
					} else if (TextUtils.equals(customExtVO.getCustMsgTag(), "iepc_chat_stockshare")) {
						//EPC区分oe和apply查件，展示内容不同
						if (TextUtils.equals("oe", customExtVO.getCusMsgExtend().getEnquiryType())) {
							msgString = msgString + (customExtVO.getCusMsgExtend().getVin() != null ? customExtVO.getCusMsgExtend().getVin() : "");
						} else {
							msgString = msgString + (customExtVO.getCusMsgExtend().getVin() != null ? customExtVO.getCusMsgExtend().getVin() : "") + (customExtVO.getCusMsgExtend().getVehicleInfo() != null ? customExtVO.getCusMsgExtend().getVehicleInfo() : "");
						}
						if (!TextUtils.isEmpty(msgString)){
							msgString = msgString + "\n";
						}
						String partList = customExtVO.getCusMsgExtend().getPartList();
						if(!TextUtils.isEmpty(partList)) {
							List<CustomExtVO.CustomBeanPart> partListVO = new Gson().fromJson(partList, new TypeToken<List<CustomExtVO.CustomBeanPart>>() {}.getType());
							if(partListVO != null && partListVO.size() != 0){
								Logger.d("iepc_chat_stockshare---"+dataJson);
								// For this tag, one line with the OE number and part name precedes
								// the rows, and it is written only when the part list has entries.
								msgString = msgString + customExtVO.getCusMsgExtend().getOeNum() + "     " + customExtVO.getCusMsgExtend().getPartName() + "\n";
								for (int i = 0; i < partListVO.size(); i++) {
									msgString = msgString + (partListVO.get(i).getBrandName() != null ? partListVO.get(i).getBrandName() : "") + "|" + (partListVO.get(i).getQualityName() !=null ? partListVO.get(i).getQualityName() : "");
									// No newline follows the last row; two parts give "A|X", a
									// newline, then "B|Y".
									if (i != partListVO.size()-1){
										msgString = msgString + "\n";
									}
								}
							}
						}
					}
					//解析消息完成
					textView.setText(msgString);
					// A tag matching neither branch leaves msgString empty, so the bubble still
					// receives an empty text view.
					getBubbleView(holder).removeAllViews();
					getBubbleView(holder).addView(textView);
				} else {
					//接收方
					//iepc_chat_stockshare iepc_chat_stockshareapp
					if (TextUtils.equals(customExtVO.getCustMsgTag(), "iepc_chat_stockshareapp")) {
						// Inflating with the bubble as parent attaches the group layout to it, and
						// ll_root_view is looked up in the returned view.
						View rootView = View.inflate(context, R.layout.item_message_custom_group, getBubbleView(holder));
						//标题
						LinearLayout ll_root_view = rootView.findViewById(R.id.ll_root_view);

						// A null parent means the title view is only attached when it is added to
						// ll_root_view.
						View view = View.inflate(context, R.layout.item_message_custom_title, null);
						TextView textView = view.findViewById(R.id.tv_title_name);
						textView.setText("我已报价，点击查看下单吧！");
						ll_root_view.addView(view);

						//内容
						String partList = customExtVO.getCusMsgExtend().getPartList();
						if (!TextUtils.isEmpty(partList)) {
							List<CustomExtVO.CustomBeanPart> partListVO = new Gson().fromJson(partList, new TypeToken<List<CustomExtVO.CustomBeanPart>>() {
							}.getType());
							if (partListVO != null && partListVO.size() != 0) {
								for (int i = 0; i < partListVO.size(); i++) {
									View viewContent = View.inflate(context, R.layout.item_message_custom_content, null);
									TextView tv_part_name = viewContent.findViewById(R.id.tv_part_name);
									TextView tv_part_quality = viewContent.findViewById(R.id.tv_part_quality);
									TextView tv_part_price = viewContent.findViewById(R.id.tv_part_price);
									tv_part_name.setText(partListVO.get(i).getPartName());
									tv_part_quality.setText((partListVO.get(i).getBrandName() != null ? partListVO.get(i).getBrandName() : "") + " | " + (partListVO.get(i).getQualityName() != null ? partListVO.get(i).getQualityName() : ""));
									// The price string is parsed as a double and formatted with
									// PriceFormat, and an empty price shows as zero. A non-numeric
									// price throws, which stops rendering through the outer catch.
									if (!TextUtils.isEmpty(partListVO.get(i).getPrice())){
										tv_part_price.setText("￥" + PriceFormat.format.format(Double.parseDouble(partListVO.get(i).getPrice())));
									}else {
										tv_part_price.setText("￥" + PriceFormat.format.format(0));
									}
									ll_root_view.addView(viewContent);
								}
							}
						}
						//底部固定
						View bottomView = View.inflate(context, R.layout.item_message_custom_bottom, null);
						bottomView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Computed at click time from the captured customExtVO, with
								// enquiryType falling back to part when it is empty.
								String enquiryType = !TextUtils.isEmpty(customExtVO.getCusMsgExtend().getEnquiryType()) ? customExtVO.getCusMsgExtend().getEnquiryType() : "part";
								Intent intent = new Intent(context, HtmlCurrencyActivity.class);
								// enquiryId is inserted unquoted, so id 123 with type oe gives
								// {"enquiryItem":{"enquiryId":123,"enquiryType":"oe"}}.
								String params = "{\"enquiryItem\":{\"enquiryId\":" + customExtVO.getCusMsgExtend().getEnquiryId() + ",\"enquiryType\":" + "\"" + enquiryType + "\"" + "}}";
								intent.putExtra("nextTitle", "价格详情");
								intent.putExtra("params", params);
								intent.putExtra("nextPageRightItems", "[{\"type\":\"text\",\"content\":\"详情\",\"level\":\"normal\"}]");
								intent.putExtra("url", "cart/quoteorderpriceindex/:order");
								context.startActivity(intent);
							}
						});
						ll_root_view.addView(bottomView);

						getBubbleView(holder).removeAllViews();
						getBubbleView(holder).addView(ll_root_view);
					} else if (TextUtils.equals(customExtVO.getCustMsgTag(), "iepc_chat_stockshare")) {
						// Same card as the app tag but with a different title and no footer, so
						// tapping it opens nothing.
						View rootView = View.inflate(context, R.layout.item_message_custom_group, getBubbleView(holder));
						//标题
						LinearLayout ll_root_view = rootView.findViewById(R.id.ll_root_view);

						View view = View.inflate(context, R.layout.item_message_custom_title, null);
						TextView textView = view.findViewById(R.id.tv_title_name);
						textView.setText("这是EPC的询价单，不支持下单！");
						ll_root_view.addView(view);

						//内容
						String partList = customExtVO.getCusMsgExtend().getPartList();
						if (!TextUtils.isEmpty(partList)) {
							List<CustomExtVO.CustomBeanPart> partListVO = new Gson().fromJson(partList, new TypeToken<List<CustomExtVO.CustomBeanPart>>() {
							}.getType());
							if (partListVO != null && partListVO.size() != 0) {
								for (int i = 0; i < partListVO.size(); i++) {
									View viewContent = View.inflate(context, R.layout.item_message_custom_content, null);
									TextView tv_part_name = viewContent.findViewById(R.id.tv_part_name);
									TextView tv_part_quality = viewContent.findViewById(R.id.tv_part_quality);
									TextView tv_part_price = viewContent.findViewById(R.id.tv_part_price);
									tv_part_name.setText(partListVO.get(i).getPartName());
									tv_part_quality.setText((partListVO.get(i).getBrandName() != null ? partListVO.get(i).getBrandName() : "") + " | " + (partListVO.get(i).getQualityName() != null ? partListVO.get(i).getQualityName() : ""));
									if (!TextUtils.isEmpty(partListVO.get(i).getPrice())){
										tv_part_price.setText("￥" + PriceFormat.format.format(Double.parseDouble(partListVO.get(i).getPrice())));
									}else {
										tv_part_price.setText("￥" + PriceFormat.format.format(0));
									}
									ll_root_view.addView(viewContent);
								}
							}
						}
						getBubbleView(holder).removeAllViews();
						getBubbleView(holder).addView(ll_root_view);
					}
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		// Runs after normal rendering and after a caught exception, but not after the revoked
		// early return.
		showStatus(holder);
	}

	/**
	 * Custom messages have nothing to save, so this does nothing.
	 */
	@Override
	public void save(Context context) {

	}

	public Type getType(){
		return type;
	}

	public String getData(){
		return data;
	}

	public void setData(String data){
		this.data = data;
	}

	@Override
	public String getDesc() {
		return desc;
	}

	@Override
	public void setDesc(String desc){
		this.desc = desc;
	}

	public String getExt(){
		return ext;
	}

	public void setExt(String ext){
		this.ext = ext;
	}

	public void setType(Type type){
		this.type = type;
	}
	@Override
	public String getSummary() {
		try {
			if (!TextUtils.isEmpty(getExt())) {
				String jsonExtTemp = getExt();
				if (!(jsonExtTemp.startsWith("{")) && !(jsonExtTemp.endsWith("}"))) {
					jsonExtTemp = "{" + jsonExtTemp.trim() + "}";
				}
				CustomExtVO customExtVO = new Gson().fromJson(jsonExtTemp, CustomExtVO.class);
				if (TextUtils.equals(customExtVO.getCustMsgTag(), "ierp_tremble")) {
					return "[抖一抖]";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

}
