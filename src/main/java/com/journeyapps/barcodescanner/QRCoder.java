/*
 * Exposes a single static entry point that renders a QR code bitmap with an optional centered
 * logo, by handing all arguments straight to QRCodeCreateUtil.
 */
package com.journeyapps.barcodescanner;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.encoding.QRCodeCreateUtil;

/**
 * @Description:生产二维码
 */
public class QRCoder {

    /**
     * 生成一个带样式的二维码
     */
    public static Bitmap createQrCode(String data,String encode_utf8,int length,int width,Bitmap bm,int realWidth) throws WriterException {
        return QRCodeCreateUtil.createQrBitmapWithLogo(data,encode_utf8,length,width,bm,realWidth);
    }
}
