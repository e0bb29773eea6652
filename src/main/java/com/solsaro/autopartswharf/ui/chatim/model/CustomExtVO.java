/*
 * Read-only model of a custom chat message's JSON payload. The tag picks the card kind, and the
 * nested extend bean carries an enquiry's vehicle and part fields. partList is itself a JSON array
 * string whose elements map to CustomBeanPart, so it needs a second parse.
 */
package com.solsaro.autopartswharf.ui.chatim.model;

/**
 * 自定义消息的 JSON: custMsgTag 说明是哪种卡片(询价单、报价单、抖一抖),cusMsgExtend 是询价单的内容
 */
public class CustomExtVO {

	private String custMsgTag;
	private CusMsgExtendBean cusMsgExtend;

	public String getCustMsgTag() {
		return custMsgTag;
	}

	public CusMsgExtendBean getCusMsgExtend() {
		return cusMsgExtend;
	}

	public static class CusMsgExtendBean {
		/**
		 * "oe" 按零件号询价,其他按车型
		 */
		private String enquiryType;
		private String vin;
		private String vehicleInfo;
		private String qualityList;
		/**
		 * 零件的 JSON 数组(字符串),元素是 CustomBeanPart
		 */
		private String partList;
		private String oeNum;
		private String partName;
		/**
		 * A primitive, so it reads 0 when the payload never sets it.
		 */
		private long enquiryId;

		public String getEnquiryType() {
			return enquiryType;
		}

		public String getVin() {
			return vin;
		}

		public String getVehicleInfo() {
			return vehicleInfo;
		}

		public String getQualityList() {
			return qualityList;
		}

		public String getPartList() {
			return partList;
		}

		public String getOeNum() {
			return oeNum;
		}

		public String getPartName() {
			return partName;
		}

		public long getEnquiryId() {
			return enquiryId;
		}
	}

	public static class CustomBeanPart {
		private String partNumber;
		private String partName;
		private String brandName;
		private String qualityName;
		/**
		 * Kept as a string, so the price text is shown as received and is never parsed to a number
		 * here.
		 */
		private String price;

		public String getPartNumber() {
			return partNumber;
		}

		public String getPartName() {
			return partName;
		}

		public String getBrandName() {
			return brandName;
		}

		public String getQualityName() {
			return qualityName;
		}

		public String getPrice() {
			return price;
		}
	}
}
