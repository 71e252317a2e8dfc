// Stand-in for the ID-card OCR SDK's native recognition engine (com.pelrofen.ricrecognizer.VpuMoreCardPic, a JNI
// library that is not in the tree and no registry serves): no engine is loaded, so every call fails as an engine
// without a licence does: init and setup calls answer -1, recognition and quality inspection answer no result (null).
package com.pelrofen.ricrecognizer;

import android.content.Context;
import android.graphics.Bitmap;

public final class VpuMoreCardPic {
    /** What every init or setup call answers: the engine is not there. */
    public static final int NO_ENGINE = -1;

    private VpuMoreCardPic() {
    }

    public static int InitEngine(Context context, String appKey, String deviceId, String path, String appKeySecond) { return NO_ENGINE; }
    public static String GenerateSignature(Context context, String deviceId, String key) { return ""; }
    public static String GetVersion() { return ""; }
    public static void ReleaseMemory() { }
    public static void SetLogEnabled(boolean enabled) { }
    public static int InitEngineOCREngine(String path) { return NO_ENGINE; }
    public static int OpenCatchRaw(int type) { return NO_ENGINE; }
    public static int InitBankCardCsvPath(String csvPath) { return NO_ENGINE; }
    public static int InitTicketPath(String cardType, String cardTypePath) { return NO_ENGINE; }
    public static int SetQualityInspectionThreshold(float temper, float fuzzy, float screen, float copy, float twice) { return NO_ENGINE; }
    public static int SetQualityModelPath(String dir) { return NO_ENGINE; }
    public static String QualityInspect(String picPath) { return null; }
    public static String QualityInspectYUV(byte[] raw, int width, int height) { return null; }
    public static int detectBorder(String pic, int[] angles) { return NO_ENGINE; }
    public static int detectBorderYUV(byte[] raw, int width, int height, int[] outPoints) { return NO_ENGINE; }
    public static int SaveYUVToFile(byte[] raw, int width, int height, String picPath) { return NO_ENGINE; }
    public static int checkCardFace(String oriFullPath, String cardType, String outPath) { return NO_ENGINE; }
    public static int trimImageS(String path, String outPath, int type) { return NO_ENGINE; }
    public static String RecognizeCard(String fileName, String cardType, String cropPath, int expansion, int expansionCrop) { return null; }
    public static String RecognizeCardBmp(Bitmap bmp, String cardType, String cropPath, int expansion, int expansionCrop) { return null; }
    public static String RecognizeCardYUV(byte[] image, int width, int height, String cardType, String cropPath, int expansion, int expansionCrop) { return null; }
}
