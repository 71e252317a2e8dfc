/*
 * Wraps the native VpuMoreCardPic recogniser behind one process-wide init/release cycle and checks
 * arguments before each native call. initRecognizer must succeed (result 0) before the recogniser
 * is usable, and releaseRecognizer frees native memory and resets the shared flags so init can run
 * again. Recognition from a file, Bitmap or YUV frame adds the global crop settings from
 * ICCardUtil, then passes the JSON through post_process. That step rewrites fields of Hong Kong
 * identity card results and returns any other result unchanged.
 */
package com.pelrofen.intsigsdklib.vpumorecardpic.key;

import android.app.Application;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.pelrofen.RecognizeJson;
import com.pelrofen.intsigsdklib.vpumorecardpic.models.RecognizeData;
import com.pelrofen.intsigsdklib.vpumorecardpic.utils.GsonUtils;
import com.pelrofen.intsigsdklib.vpumorecardpic.utils.LogUtils;
import com.pelrofen.ricrecognizer.VpuMoreCardPic;

import java.util.List;

/**
 * 扫描SDK各功能入口
 */

public abstract class ISBaseSDK extends AppkeySDK {
	private static final String TAG = "ISBaseSDK";

	/**
	 * Static, so every instance shares one init state; it becomes true only when init returns 0.
	 */
	private static boolean sHasInit = false;
	/**
	 * Last init result, returned again unchanged once init has succeeded.
	 */
	private static int mInitResult = 0;

	/*
	 * 初始化scansdk
	 * Application context  上下文
	 * String appKey        appKey
	 * String modelPath     模型目录
	 * 
	 * return int
	 */
	public int initRecognizer(final Application context, String appKey, String modelPath) {
		// After a successful init, later calls skip the checks and the native init and just return
		// 0; a failed init leaves sHasInit false, so the next call tries again.
		if (!sHasInit) {
			if (context == null) {
				throw new RuntimeException("context cannot be null, please specify one");
			}
			if (TextUtils.isEmpty(modelPath)) {
				throw new RuntimeException("modelPath cannot be null, please specify one");
			}
			if (TextUtils.isEmpty(appKey)) {
                throw new RuntimeException("appKey cannot be null, please specify one");
			}
			// Delegates to AppkeySDK, whose code decides the meaning of nonzero results.
			mInitResult = super.initIDCardScan(context, appKey, modelPath);
			if (mInitResult == 0) {
				sHasInit = true;
			}
		}
		return mInitResult;
	}

	/**
	 * 释放scansdk
	 */
	public void releaseRecognizer() {
		// Release is a no-op before a successful init, so calling it twice is harmless.
		if (!sHasInit) return;
		try {
			VpuMoreCardPic.ReleaseMemory();
			GsonUtils.clearCache();
		} catch (java.lang.UnsatisfiedLinkError e) {
			LogUtils.log(e);
		}
		// Reset outside the try so state is cleared even when the native library could not be
		// linked.
		sHasInit = false;
		mInitResult = 0;
	}

	/*获取版本号
	 * return
	 */
	public String GetVersion() {
		return VpuMoreCardPic.GetVersion();
	}

	/*质量检测-yuv
	 * return
	 */
	public String QualityInspectionYUV(byte [] tRawImg, int subWidth, int subHeight) {
		if (tRawImg == null || tRawImg.length == 0) {
            throw new RuntimeException("data cannot be null, please specify one");
        }
		return VpuMoreCardPic.QualityInspectYUV(tRawImg, subWidth, subHeight);
	}

	/*质量检测-图片
	 * return
	 */
	public String QualityInspection(String picpath) {
		if (TextUtils.isEmpty(picpath)) {
            throw new RuntimeException("picPath cannot be null, please specify one");
        }
		return VpuMoreCardPic.QualityInspect(picpath);
	}


	/*初始化识别引擎
	 * return int
	 */
	public int InitEngineOCREngine(String audgungpath){
		try {
			// -1 reports an exception from the native call; any other value is the native result
			// passed through.
			int iFlag = VpuMoreCardPic.InitEngineOCREngine(audgungpath);
			return iFlag;
		} catch (Exception e) {
			LogUtils.log(TAG, e);
			return -1;
		}
	}


	/*设置抓拍模式
	 * return int
	 */
	public int openCatchRaw(int type){
		try {
			int iFlag = VpuMoreCardPic.OpenCatchRaw(type);
			return iFlag;
		}catch (Exception e){
			LogUtils.log(TAG, e);
			return -1;
		}
	}
	/*检测边框-yuv
	 * return int
	 */
	public int detectBorder(byte [] tRawImg, int w, int h, int[] outpoint){
		if (tRawImg == null || tRawImg.length == 0) {
            throw new RuntimeException("yuvImage cannot be null, please specify one");
        }
		// outpoint is filled by the native code; its required length is set there.
		return VpuMoreCardPic.detectBorderYUV(tRawImg, w, h, outpoint);
	}

	/*检测边框-图片
	 * return int
	 */
	public int detectBorder(String pic, int[] angles){
		if (TextUtils.isEmpty(pic)) {
            throw new RuntimeException("path cannot be null, please specify one");
        }
		return VpuMoreCardPic.detectBorder(pic, angles);
	}

	/*yuv转为图片
	 * return int
	 */
	public int SaveYUVtoFile(byte [] tRawImg, int subWidth, int subHeight, String picpath){
		if (tRawImg == null || tRawImg.length == 0) {
            throw new RuntimeException("data cannot be null, please specify one");
        }
		return VpuMoreCardPic.SaveYUVToFile(tRawImg, subWidth, subHeight, picpath);
	}

	/*初始化银行卡图片库
	 * return int
	 */
	public int InitBankCardCsvPath(String csvPath){
		try {
			int iFlag = VpuMoreCardPic.InitBankCardCsvPath(csvPath);
			return iFlag;
		}catch (Exception e){
			LogUtils.log(TAG, e);
			return -1;
		}
	}

	/*银行卡匹配
	 * return int
	 */
	public static int checkCardFace(String oriFullPath, String cardType, String outPath){
		try {
			// Static, unlike the other wrappers, so it can be called without an SDK instance.
			int iFlag = VpuMoreCardPic.checkCardFace(oriFullPath, cardType, outPath);
			return iFlag;
		}catch (Exception e){
			LogUtils.log(TAG, e);
			return -1;
		}
	}

	
	public int trimImage(String path, String out_path, int type) {
		LogUtils.log("trimImage","trimImage started, expansionCrop=", type);
        if (TextUtils.isEmpty(path)) {
            throw new RuntimeException("path cannot be null, please specify one");
        }
        if (TextUtils.isEmpty(out_path)) {
            throw new RuntimeException("out_path cannot be null, please specify one");
        }
		return VpuMoreCardPic.trimImageS(path, out_path, type);
	}

	/*图片识别-文件
	 * return
	 */
	public String RecognizeCard(String subFileName, String subcardtype,
			int expansionCrop) {
        if (TextUtils.isEmpty(subFileName)) {
            throw new RuntimeException("picPath cannot be null, please specify one");
        }
        if (TextUtils.isEmpty(subcardtype)) {
            throw new RuntimeException("cardType cannot be null, please specify one");
        }
		// The crop image path and global expansion flag come from ICCardUtil, while the last
		// argument is the per-call value.
		return post_process(VpuMoreCardPic.RecognizeCard(subFileName,
				subcardtype, ICCardUtil.getCropImagePath(), ICCardUtil.getExpansionCrop(), expansionCrop));
	}

	/*图片识别-Bitmap
	 * return
	 */
	public String RecognizeCardBmp(Bitmap bmp, String subcardtype, int expansionCrop) {
        if (bmp == null) {
            throw new RuntimeException("bitmap cannot be null, please specify one");
        }
        if (TextUtils.isEmpty(subcardtype)) {
            throw new RuntimeException("cardType cannot be null, please specify one");
        }
		return post_process(VpuMoreCardPic.RecognizeCardBmp(bmp,
				subcardtype, ICCardUtil.getCropImagePath(), ICCardUtil.getExpansionCrop(), expansionCrop));
	}

	/*图片识别-YUV
	 * return
	 */
	public String RecognizeCardYUV(byte [] bImage, int subWidth, int subHeight,
                                   String cardType, int expansionCrop) {
		if (bImage == null || bImage.length == 0) {
            throw new RuntimeException("data cannot be null, please specify one");
        }
        if (TextUtils.isEmpty(cardType)) {
            throw new RuntimeException("cardType cannot be null, please specify one");
        }
		return post_process(VpuMoreCardPic.RecognizeCardYUV(bImage, subWidth, subHeight,
				cardType, ICCardUtil.getCropImagePath(), ICCardUtil.getExpansionCrop(), expansionCrop));
	}
	
	//-----------香港身份证识别结果后处理--------start---------------
	public String post_process(String json){
		// Empty input gives null; otherwise JSON that does not parse or is not a Hong Kong card
		// comes back as the same string.
		if(TextUtils.isEmpty(json)){
		    return null;
		}
		if(json == null || json.length() == 0) {
			return null;
		}
		RecognizeData recognizeData = RecognizeJson.fromJson(json);
		if (recognizeData != null) {
			String type = recognizeData.getType();
			if ("hongkong_id_card".equals(type)) {
				//香港身份证字段校正
				List<RecognizeData.ItemListBean> itemListBean =  recognizeData.getItem_list();
				if (itemListBean != null) {
					for (RecognizeData.ItemListBean itemBean : itemListBean){
						String key = itemBean.getKey();
						String value = itemBean.getValue();
						// Empty values and english_name/given_name are left as recognised.
						if (value != null && value.length() != 0) {
							if ("english_name".equals(key)||"given_name".equals(key)) {
								continue;
							} else if ("id_number".equals(key)) {
								// A closing parenthesis is added only when missing, and spaces are
								// stripped only then, so "A123456 (7" becomes "A123456(7)".
								if (!value.endsWith(")")) {
				                    String valueTemp = value.concat(")");
				                    itemBean.setValue(valueTemp.replace(" ","").trim());
								}
							} else if ("sex".equals(key)) {
								// Any other value maps to female if it holds 女, F or f, and
								// otherwise to male, so "F" becomes "女F" and "M" becomes "男M".
								if (!"女F".equals(value)&&!"男M".equals(value)) {
									if (value.startsWith("女")||value.contains("女")||value.contains("F")||value.contains("f")) {
										value = "女F";
									} else {
										// 非女性时一律视为男M
										value = "男M";
									}
									itemBean.setValue(value);
								}
							} else if ("name".equals(key)) {
                                itemBean.setValue(value.replaceAll("[^\\u4e00-\\u9fa5]+", "").replace(" ", ""));
							} else if ("name_code".equals(key)) {
								// Fixes letter/digit look-alikes, then groups in fours: "7115 O1I2
								// 3456" becomes "711501123456", then "7115 0112 3456".
								itemBean.setValue(value.replace("O","0").replace("o","0").replace("I","1").replace(" ","").replaceAll("(.{4})", "$1 ").trim());
							} else if ("symbol".equals(key)) {
								// Maps the other way, digits to look-alike letters, so "***A0"
								// becomes "***AO".
								itemBean.setValue(value.replace("0","O").replace("1","I").replace("2","Z").replace("★","*").replace("<","K").trim());
							} else if ("first_issue_date".equals(key)) {
								// After the O/I fixes, the value is wrapped in parentheses if
								// either one is missing and spaces are removed.
								String value_temp = value.replace("O","0").replace("I","1");
								if (!value_temp.endsWith(")")) {
									value_temp = value_temp.concat(")");
								}
								if (!value_temp.startsWith("(")) {
									value_temp = "(".concat(value_temp);
								}
				                itemBean.setValue(value_temp.replace(" ","").trim());
							}
						} else {
							//取到的值为空时，不做修改
							continue;
						}
					}
					// The corrected object is serialised again; if that yields null, the original
					// json is returned below.
					String returnJson = RecognizeJson.toJson(recognizeData);
	                if (returnJson != null) {
	                	return returnJson;
	                }
				}
			}
		}
		return json;
	}
	//-----------香港身份证识别结果后处理--------end---------------

}
