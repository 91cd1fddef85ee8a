/*
 * Shows a bottom sheet that shares a link to WeChat, either to a chat or to the Moments timeline.
 * The link comes from the constructor. onCreate finds the buttons in popu_share_layout, and each
 * share button dismisses the sheet and builds a webpage message with fixed title and description
 * texts. It uses the launcher icon, shrunk by compressByQuality, as the thumbnail and sends the
 * request through the WeChat SDK. The close icon only dismisses.
 */
package com.ixvera.koreansocial.pop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.koreansocial.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 分享邀请【底部弹出框】
 */


public class SharePopuWindow extends BottomPopupView {
    private Context mContent;
    private ImageView ivClose;
    /**
     * Holds the link passed to the constructor; the empty default is replaced there before any
     * click can read it.
     */
    private String mShareUrl="";
    private TextView tvWehcat;
    private TextView tvWehcatMomemnt;

    public SharePopuWindow(Context context, String url) {
        super(context);
        this.mContent = context;
        mShareUrl = url;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvWehcat=findViewById(R.id.tv_wehcat);
        tvWehcatMomemnt=findViewById(R.id.tv_wehcat_momemnt);
        ivClose=findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvWehcat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The launcher icon must be a BitmapDrawable, or this cast fails. Because false is
                // passed as the last argument, compressByQuality leaves this shared bitmap
                // unrecycled.
                Bitmap logoBitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_launcher_new)).getBitmap();// 加载logo图片
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = mShareUrl;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = "易行";
                msg.description = "邀请好友分享";
                // Any JPEG encoding is larger than 16 bytes, so compressByQuality takes its
                // quality-0 branch and the thumbnail is the icon at JPEG quality 0.
                msg.thumbData = compressByQuality(logoBitmap, 16, false);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "video";
                req.message = msg;
                // WXSceneSession targets a chat; the other button builds the same message and
                // differs only in using WXSceneTimeline.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "WECHAT_APP_ID_PLACEHOLDER");
                api.sendReq(req);
            }
        });

        tvWehcatMomemnt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Bitmap logoBitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_launcher_new)).getBitmap();// 加载logo图片
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = mShareUrl;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = "易行";
                msg.description = "邀请好友分享";
                msg.thumbData = compressByQuality(logoBitmap, 16, false);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "video";
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "WECHAT_APP_ID_PLACEHOLDER");
                api.sendReq(req);
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        // The popup library inflates this layout before onCreate runs, which is why findViewById
        // in onCreate can reach the buttons.
        return R.layout.popu_share_layout;
    }

    /**
     * Returns a JPEG encoding of bitmap aimed at maxByteSize bytes by changing only the quality,
     * never the dimensions. If quality 100 already fits, it is returned. If quality 0 still
     * reaches or exceeds the limit, that smallest output is returned even though it may be over
     * maxByteSize. Otherwise a binary search over quality 0 to 100 looks for a size at the limit.
     * Passing recycle as true frees the bitmap after encoding.
     */
    public static byte[] compressByQuality(Bitmap bitmap, long maxByteSize, boolean recycle) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        byte[] b;
        // Best case: full quality fits, e.g. 10 KB under a 32 KB limit, so no further encoding is
        // done.
        if (os.size() <= maxByteSize) {
            b = os.toByteArray();
        } else {
            os.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 0, os);
            if (os.size() >= maxByteSize) {
                b = os.toByteArray();
            } else {
                // find the best quality using binary search
                int st = 0;
                int end = 100;
                int mid = 0;
                // Narrows [st, end] each pass; an exact size match stops early with that encoding
                // left in os. Example: st=0, end=100 tries 50; if that is too large, end becomes
                // 49 and 24 is tried next.
                while (st < end) {
                    mid = (st + end) / 2;
                    os.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, mid, os);
                    long len = os.size();
                    if (len == maxByteSize) {
                        break;
                    } else if (len > maxByteSize) {
                        end = mid - 1;
                    } else {
                        st = mid + 1;
                    }
                }
                // When the last step lowered end, os holds an encoding over the limit, so it
                // re-encodes at st, the lower bound left by the search; when the last step raised
                // st, os already holds the smaller encoding made at mid.
                if (end == mid - 1) {
                    os.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, st, os);
                }
                b = os.toByteArray();
            }
        }
        // The isRecycled check keeps an already recycled bitmap from being recycled again.
        if (recycle && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return b;
    }
}
