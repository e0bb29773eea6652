package com.solsaro.autopartswharf.vo;

import java.util.List;

/**
 * Reply listing the user's common words.
 */
public class MessageCommonWordListVO {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /** type "system" marks a default entry that cannot be edited or deleted. */
        public static class ListBean {
            private String commonWords;
            private long id;
            private String type;

            public String getCommonWords() {
                return commonWords;
            }

            public long getId() {
                return id;
            }

            public String getType() {
                return type;
            }
        }
    }
}
