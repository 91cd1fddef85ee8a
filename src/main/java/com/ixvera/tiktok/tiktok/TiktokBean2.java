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

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideo_path() {
        return video_path;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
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

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public int getForwardnum() {
        return forwardnum;
    }

    public void setForwardnum(int forwardnum) {
        this.forwardnum = forwardnum;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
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

    public void setIs_exists_redpackage(boolean is_exists_redpackage) {
        this.is_exists_redpackage = is_exists_redpackage;
    }

    public boolean isIs_have_redpackage() {
        return is_have_redpackage;
    }

    public void setIs_have_redpackage(boolean is_have_redpackage) {
        this.is_have_redpackage = is_have_redpackage;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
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

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg1() {
            return img1;
        }

        public void setImg1(String img1) {
            this.img1 = img1;
        }

        public String getXprice() {
            return xprice;
        }

        public void setXprice(String xprice) {
            this.xprice = xprice;
        }

        public int getSales() {
            return sales;
        }

        public void setSales(int sales) {
            this.sales = sales;
        }
    }
}
