/*
 * Draws a gift message inside a chat bubble using plain Android views. onDraw inflates the gift
 * layout and attaches it to the bubble. It then fills in the gift's image, name and price.
 */
package com.ixvera.koreansocial.ui.message;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.bean.GiftMessage;
import com.ixvera.koreansocial.utils.GlideUtils;

import tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;

public class CustomHelloTIMUIController {

    private static final String TAG = "CustomHelloTIMUIController";
    public static  void onDraw(ICustomMessageViewGroup parent, GiftMessage gift) {
        //礼物消息体，使用Android原生View控件
        LayoutInflater inflater = LayoutInflater.from(MyApplication.mContext);
        // Inflating with a null parent and attachToRoot false means the root's layout_ attributes
        // are not turned into layout params at this point. Each call inflates a new view, and
        // nothing is reused between draws.
        View contentView = inflater.inflate(R.layout.test_custom_message_layout1, null, false);
        parent.addMessageContentView(contentView);
        LinearLayout llytGift = contentView.findViewById(R.id.llyt_gift);
        ImageView ivGift = contentView.findViewById(R.id.iv_gift);
        TextView tvGiftName = contentView.findViewById(R.id.tv_gift_name);
        TextView tvPrice = contentView.findViewById(R.id.tv_price);

        llytGift.setVisibility(View.VISIBLE);
        GlideUtils.loadImage(MyApplication.mContext, gift.getImg(), ivGift, R.mipmap.ic_default_shape);
        tvGiftName.setText(gift.getGiftName());
        tvPrice.setText(gift.getPrice());
    }
}
