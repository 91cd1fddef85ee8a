package com.ixvera.tiktok.tiktok;

import java.io.Serializable;

/**
 * 短视频一条 (TiktokAdapter's page): the video and its cover, the author, the counts, whether the
 * viewer liked it, the red packet flags and the goods it links to. Field names are the server's.
 */
public class TiktokBean2 implements Serializable {

    private int id;
    private int user_id;
    private String title;
    private String video_path;
    /**
     * The cover image.
     */
    private String image;
    /**
     * The author's avatar, a path on the server.
     */
    private String headimg;
    private String nick;
    private int likenum;
    private int commentnum;
    private int forwardnum;
    /**
     * Times played, shown to the author only.
     */
    private int times;
    /**
     * 1 liked by the viewer, 0 not.
     */
    private int is_like;
    /**
     * The video carries a red packet at all.
     */
    private boolean is_exists_redpackage;
    /**
     * Some of it is still to be had.
     */
    private boolean is_have_redpackage;
    private GoodsBean goods;

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_path() {
        return video_path;
    }

    public String getImage() {
        return image;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getNick() {
        return nick;
    }

    public int getLikenum() {
        return likenum;
    }

    public void setLikenum(int likenum) {
        this.likenum = likenum;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public int getForwardnum() {
        return forwardnum;
    }

    public int getTimes() {
        return times;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public boolean isIs_exists_redpackage() {
        return is_exists_redpackage;
    }

    public boolean isIs_have_redpackage() {
        return is_have_redpackage;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    /**
     * 视频带的商品
     */
    public static class GoodsBean implements Serializable {
        private int id;
        private String name;
        /**
         * The first picture, a path on the server.
         */
        private String img1;
        /**
         * The current price, as the server writes it, e.g. "19.90".
         */
        private String xprice;
        private int sales;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg1() {
            return img1;
        }

        public String getXprice() {
            return xprice;
        }

        public int getSales() {
            return sales;
        }
    }
}
