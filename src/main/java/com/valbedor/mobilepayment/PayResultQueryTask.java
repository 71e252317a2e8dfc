/*
 * Queries the payServer with MPQuery.Req for the payment result of the merchant order in
 * CPGlobalInfo, given by merchant id, date and order number. It reports that result through
 * Utils.returnResult. It works like the init and order tasks: the constructor builds and encrypts
 * the request, doInBackground sends it and waits through the AsyGlobalInfo fields, and a loading
 * dialog is shown before and dismissed after. On success the order info from the reply is
 * Base64-decoded and returned with code 0000. Codes 1018, 0001 and 1011 are reported only when
 * CPGlobalInfo.reportPendingResult is set.
 */
package com.valbedor.mobilepayment;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Base64;

import com.valbedor.mobilepayment.global.AsyGlobalInfo;
import com.valbedor.mobilepayment.global.CPGlobalInfo;
import com.valbedor.mobilepayment.utils.LogUtils;
import com.valbedor.mobilepayment.utils.Utils;
import com.valbedor.mobilepayment.utils.XMLData;
import com.valbedor.mobilepayment.utils.XMLParser;
import com.valbedor.mobilepayment.widget.LoadingDialog;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;

public class PayResultQueryTask extends AsyncTask<Integer, Integer, XMLData.CodeData>{
	public String requestContent;
	public Activity activity;
	/**
	 * Filled in doInBackground from the parsed reply and decoded in onPostExecute.
	 */
	public String resultOrderInfo;
	public Dialog loadingDialog;

	public PayResultQueryTask(Activity activity){
		this.activity=activity;
		loadingDialog = LoadingDialog.create(activity, "正在获取支付结果");
		requestContent = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
				+"<CpPay application=\"MPQuery.Req\" version=\"1.0.0\" pluginVersion=\""+CPGlobalInfo.pluginVersion+"\" terminalModel=\""+CPGlobalInfo.terminalModel+"\" terminalOs=\""+CPGlobalInfo.terminalOs+"\" pluginSerialNo=\""+CPGlobalInfo.pluginSerialNo+"\" terminalPhysicalNo=\""+CPGlobalInfo.terminalPhysicalNo+"\">"
				 +"<merId>"+CPGlobalInfo.merchantId+"</merId>"
				 +"<merDate>"+CPGlobalInfo.merDate+"</merDate>"
				 +"<merOrderNo>"+CPGlobalInfo.merOrderNo+"</merOrderNo>"
				+"</CpPay>";
		try{
			LogUtils.d("MUPSign请求内容reqContent=["+requestContent+"]");
			requestContent = Utils.encrypt(requestContent).replaceAll("\\n", "");
			LogUtils.d("MUPSign加密后的请求内容reqContent=["+requestContent+"]");
		}catch(Exception e){
		}
		
	}

	@Override
	public XMLData.CodeData doInBackground(Integer... params) {	
		XMLData.CodeData codeData = null;
		if (CPGlobalInfo.useAsyncRequest){
			PayRequest post = Utils.createRequest(AsyGlobalInfo.serverUrl
					+ "/payServer", requestContent);
			AsyGlobalInfo.requestSender = new AsyncRequestSender(activity);
			AsyGlobalInfo.currentRequest = post;
			AsyGlobalInfo.requestSender.send(post);
			int count = 0;
			// Polls every 600 ms, at most 301 times, so the wait can last about 180 s before it
			// gives up.
			while (AsyGlobalInfo.netResult == null) {
				if (AsyGlobalInfo.currentRequest == null) {
					AsyGlobalInfo.currentRequest = null;
					return codeData;
				} else if (count > 300) {
					break;
				}
				count++;

				try {
					Thread.sleep(600L);
				} catch (InterruptedException e) {
				}
			}
		}  else{
			try {
				AsyGlobalInfo.netResult = HttpUtil.post(AsyGlobalInfo.serverUrl+"/payServer", requestContent);
			} catch (IOException e) {
				// do nothing
			}
		}
		if (AsyGlobalInfo.netResult == null) {
			return null;
		}
		LogUtils.d("MUPSign返回结果netResult=["+AsyGlobalInfo.netResult+"]");
		
		if(!Utils.checkResponse(AsyGlobalInfo.netResult)){
			AsyGlobalInfo.netResult = null;
			LogUtils.d("AsyGlobalInfo.respDesc = ["+AsyGlobalInfo.respDesc+"]");
			return new XMLData().new CodeData();
		}
		
		LogUtils.d("解析后="+"["+AsyGlobalInfo.netResult+"]");
		
		XMLParser xmlParser=new XMLParser();
		try{
			xmlParser.setParseType(6);
			xmlParser.parse(new StringReader(AsyGlobalInfo.netResult));
			resultOrderInfo=xmlParser.getOrderInfo();
		}catch(Exception e){
			// A parse failure returns null, which onPostExecute reports as the 9801 timeout.
			return null;
		}
		
		return xmlParser.getCodeData();
		
	}
	
	@Override
	public void onPostExecute(XMLData.CodeData result) {
		AsyGlobalInfo.netResult = null;
		Utils.dismissDialog(activity, loadingDialog);
		if(result==null){
			if (!activity.isFinishing())
				Utils.returnResult(activity,"9801", "网络链接超时", "");
		} else {
			// With no code in the result, the server's respCode is used if present; otherwise 9806
			// reports that the status is unknown and should be checked on the back end.
			if (result.getCode() == null || result.getCode().equals("")) {
				if(AsyGlobalInfo.respCode!=null&&!AsyGlobalInfo.respCode.equals("")){
					if (!activity.isFinishing())
						Utils.returnResult(activity,AsyGlobalInfo.respCode, AsyGlobalInfo.respDesc, "");
				} else{
					if (!activity.isFinishing())
						Utils.returnResult(activity,"9806", "状态未知，请到后台查询！", "");
				}
			} else if (result.getCode().equals("0000")) {
				LogUtils.d("orderInfo_resp=["+resultOrderInfo+"]");
				
				//Base64解码
				try {
					// Decodes the UTF-8 bytes of the order info from Base64 and builds a string
					// from the result with the platform default charset. This decoded text is what
					// the caller receives.
					resultOrderInfo=new String(Base64.decode(resultOrderInfo.toString().getBytes("utf-8"), Base64.DEFAULT));
				} catch (UnsupportedEncodingException e) {
					Utils.returnResult(activity,"9806", "状态未知，请到后台查询！", resultOrderInfo);
				}
				
				LogUtils.d("Base64解码后orderInfo_resp=["+resultOrderInfo+"]");
				
				if (!activity.isFinishing()){
					Utils.returnResult(activity,"0000", "支付成功！", resultOrderInfo);
				}
			}  else {
				// Codes 1018, 0001 and 1011 reach returnResult only when reportPendingResult is
				// true. For example, "1011" with the flag false makes no call at all, while any
				// other code is always returned.
				if (!"1018".equals(result.getCode())&&!"0001".equals(result.getCode())&&!"1011".equals(result.getCode())) {
					Utils.returnResult(activity,result.getCode(), result.getDesc(), "");
				} else if(CPGlobalInfo.reportPendingResult) {
					Utils.returnResult(activity,result.getCode(), result.getDesc(), "");
				}
			}
		}
		
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		Utils.showDialog(activity, loadingDialog);
	}
}
