/*
 * Renders text into a QR code Bitmap with ZXing, optionally with a logo drawn in its center.
 * createQrBitmap encodes the data into a BitMatrix and turns each cell into a black or white ARGB
 * pixel. When the chosen margin fits, it first trims the encoder's white border down to that
 * margin. createQrBitmapWithLogo builds on that result, copying it onto a canvas and centering the
 * logo, scaled down when it is too large.
 */
package com.journeyapps.barcodescanner.encoding;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QRCodeCreateUtil {
    /**
     * 生成一个带样式的二维码
     *
     * @param data           传递过来的二维码信息数据
     * @param encode_utf8    统一的字符编码格式
     * @param length         二维码的宽度
     * @param width          二维码的高度
     * @param realWidth      二维码四周留白的宽度
     * @return               返回value所需要的二维码的bitmap
     * @throws WriterException
     */
    public static Bitmap createQrBitmap(String data, String encode_utf8, int length, int width, int realWidth) throws WriterException {
        // Null or empty data returns null instead of a bitmap.
        if (data == null || "".equals(data) || data.length() < 1) {
            return null;
        }
        //生成二维码时使用的参数
        Hashtable<EncodeHintType, Object> hst = null;
        //二维码的前景色和背景色
        int backgroundColor = 0xFFFFFFFF;
        int codeColor = 0xFF000000;
        hst = new Hashtable<EncodeHintType, Object>();
        // 设置字符编码， 防止中文乱码
        hst.put(EncodeHintType.CHARACTER_SET, encode_utf8);

        // Level H keeps the code readable with roughly 30% of modules damaged, which leaves room
        // for a logo covering the center.
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

        BitMatrix bitMatrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, length, width, hst);

        int bItmatrixHeight = 0;
        int heightCount = 0;
        // getEnclosingRectangle gives {left, top, width, height} of the set modules, which is the
        // symbol without the encoder's white border.
        int[] enclosing = bitMatrix.getEnclosingRectangle();
        boolean flag = false;
        bItmatrixHeight = enclosing[2] + 1;
        heightCount = enclosing[3] + 1;
        // Example: a 400x400 matrix whose symbol spans 330 modules, with realWidth 10, passes the
        // check (331 + 10 < 400), so the output becomes 351 pixels wide, with about 10 blank
        // pixels on each side in place of the full encoder border.
        int cutEdgeNum = realWidth;
        // 将原来的宽、高加上cutEdgeNum实现留白效果
        if (cutEdgeNum > 0 && bItmatrixHeight + cutEdgeNum < bitMatrix.getWidth()
                && heightCount + cutEdgeNum < bitMatrix.getHeight()) {
            bItmatrixHeight = bItmatrixHeight + cutEdgeNum * 2;
            heightCount = heightCount + cutEdgeNum * 2;
            flag = true;
        }

        int[] pixelArray;

        if (flag) {
            // length and width are rebound to the cropped size, so the pixel array, the Bitmap and
            // the row stride below all use it.
            BitMatrix resultMatrix = new BitMatrix(bItmatrixHeight, heightCount);
            length = resultMatrix.getWidth();
            width = resultMatrix.getHeight();
            resultMatrix.clear();
            pixelArray = new int[length * width];
            // 留白
            for (int y = 0; y < width; y++) {
                for (int x = 0; x < length; x++) {
                    // Offsetting by the symbol's top-left corner minus the margin maps output
                    // pixel (0,0) to realWidth cells above and left of the symbol.
                    if (bitMatrix.get(x + enclosing[0] - realWidth, y
                            + enclosing[1] - realWidth)) {
                        pixelArray[y * length + x] = codeColor;
                    } else {
                        pixelArray[y * length + x] = backgroundColor;
                    }
                }
            }

        }else {
            // With no margin, or one that does not fit, the matrix is copied border included, one
            // pixel per cell, indexed by the requested length and width.
            pixelArray = new int[length * width];

            for (int y = 0; y < width; y++) {
                for (int x = 0; x < length; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixelArray[y * length + x] = codeColor;

                    } else {
                        pixelArray[y * length + x] = backgroundColor;

                    }
                }
            }

        }
        //保存试图中二维码的变量
        Bitmap codeBitmap = Bitmap
                .createBitmap(length, width,
                        Bitmap.Config.ARGB_8888);
        //装载数据
        codeBitmap.setPixels(pixelArray, 0, length, 0, 0, length, width);
        return codeBitmap;
    }


    public static Bitmap createQrBitmapWithLogo(String data, String encode_utf8, int length, int width, Bitmap logoBitmap, int realWidth) throws WriterException {
        // The plain QR bitmap is drawn first onto a new bitmap of the same size and config, so the
        // logo lands on top of it.
        Bitmap bitmap = createQrBitmap(data,encode_utf8,length,width,realWidth);
        // 创建outputBitmap，用于承载最终输出的二维码图片。
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(outputBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);

        if (null != logoBitmap) {
            int bw = logoBitmap.getWidth();
            int bh = logoBitmap.getHeight();
            // The ratios compare the logo with the requested length and width, not with the
            // rendered bitmap, which can be smaller after margin cropping.
            float wsc = bw / (float) length;//计算logo宽与二维码宽的比例
            float hsc = bh / (float) width; //计算logo高与二维码高的比例
            // The logo is scaled when either side exceeds 15% of the code; for example, length and
            // width 400 with a 100x80 logo give wsc 0.25 and hsc 0.2, so it is scaled.
            if (hsc > 0.15f ? true : wsc > 0.15f) {
                float sc = 0.15f;
                float scaleWidth = 0;
                float scaleHeight = 0;
                // The side with the larger ratio is pinned to 15%, and the other follows the
                // logo's aspect ratio: in the example the width becomes 60 and the height
                // 60*80/100 = 48, giving sx = sy = 0.6.
                if (wsc > hsc) {
                    scaleWidth = length * sc;
                    scaleHeight = (scaleWidth * bh) / bw;
                } else {
                    scaleHeight = width * sc;
                    scaleWidth = (scaleHeight * bw) / bh;
                }
                float sx = scaleWidth / bw;
                float sy = scaleHeight / bh;
                Matrix matrix = new Matrix();
                matrix.postScale(sx, sy);
                // 创建承载logo的scaledLogo
                Bitmap scaledLogo = Bitmap.createBitmap(logoBitmap, 0, 0, bw, bh, matrix, true);
                // 将logo画布scaledLogo放进二维码画布outputBitmap，并居中显示
                canvas.drawBitmap(scaledLogo,
                        bitmap.getWidth() / 2 - scaledLogo.getWidth() / 2,
                        bitmap.getHeight() / 2 - scaledLogo.getHeight() / 2, null);

            } else {
                //二维码的logo图。
                canvas.drawBitmap(logoBitmap,
                        bitmap.getWidth() / 2 - logoBitmap.getWidth() / 2,
                        bitmap.getHeight() / 2 - logoBitmap.getHeight() / 2, null);
            }
        }
        return outputBitmap;
    }
}
