/*
 * Sends the encrypted Init.Req message to the payServer endpoint. The message carries versions,
 * terminal details and the merchant id from CPGlobalInfo. The task parses the reply and, on
 * success, checks and installs a plugin config before starting an OrderTask with signFlag 1. The
 * constructor builds the request, doInBackground sends it through the shared AsyncRequestSender or
 * a blocking HttpUtil.post, and onPostExecute turns the parsed result into a returnResult call or
 * the next task. Both phases share the static AsyGlobalInfo fields, chiefly netResult, which
 * onPostExecute resets to null so the next task's wait starts clean.
 */
package com.valbedor.mobilepayment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;

import com.valbedor.mobilepayment.global.AsyGlobalInfo;
import com.valbedor.mobilepayment.global.CPGlobalInfo;
import com.valbedor.mobilepayment.utils.LogUtils;
import com.valbedor.mobilepayment.utils.Utils;
import com.valbedor.mobilepayment.utils.XMLData;
import com.valbedor.mobilepayment.utils.XMLParser;

import java.io.IOException;
import java.io.StringReader;

public class InitTask extends AsyncTask<Integer, Integer, XMLData.CodeData> {

	public Activity activity;
	public String requestContent = "";
	public Handler handler;
	/**
	 * Static so that onPostExecute can read the signed config data that doInBackground parsed;
	 * each run overwrites it.
	 */
	public static XMLData.PluginLegalData pluginLegalData;
	
	public InitTask(Activity activity,Handler handler) {
		this.activity = activity;
		this.handler = handler;
		requestContent  = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
		+"<CpPay application=\"Init.Req\" version=\""+CPGlobalInfo.version+"\" pluginVersion=\""+CPGlobalInfo.pluginVersion+"\" terminalModel=\""+CPGlobalInfo.terminalModel+"\" terminalOs=\""+CPGlobalInfo.terminalOs+"\" terminalPhysicalNo=\""+CPGlobalInfo.terminalPhysicalNo+"\">"
		 +"<configVersion>"+CPGlobalInfo.pluginVersion+"</configVersion>"
		 +"<merchantId>"+CPGlobalInfo.merchantId+"</merchantId>"
		+"</CpPay>";
		
		try{
			LogUtils.d("插件合法性请求内容reqContent="+requestContent);
			// If encryption throws, the exception is swallowed and requestContent keeps the plain
			// XML.
			requestContent=Utils.encrypt(requestContent);
			LogUtils.d("插件合法性加密后的请求内容reqContent=["+requestContent+"]");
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
			// Polls every 300 ms. With the limit of 200 the loop sleeps at most 201 times, about
			// 60 s, then breaks with netResult still null; that returns null and is reported as
			// 9801.
			while (AsyGlobalInfo.netResult == null) {
				// If currentRequest becomes null while waiting, the task stops and returns null.
				if (AsyGlobalInfo.currentRequest == null) {
					AsyGlobalInfo.currentRequest = null;
					return codeData;
				} else if (count > 200) {
					break;
				}
				count++;

				try {
					Thread.sleep(300L);
				} catch (InterruptedException e) {
				}
			}
		} else {
			try {
				AsyGlobalInfo.netResult = HttpUtil.post(
						AsyGlobalInfo.serverUrl
								+ "/payServer",
						requestContent);
			} catch (IOException e) {
			}
			
		}
		if(AsyGlobalInfo.netResult==null){
			return null;
		}
		LogUtils.d("CPGlobalInfo.netResult=["+AsyGlobalInfo.netResult+"]");
		
		if(AsyGlobalInfo.netResult.equals("")){
			LogUtils.d("is kong");
		}
		
		if(AsyGlobalInfo.netResult!=null){
			LogUtils.d("插件合法性验证返回结果netResult=["+AsyGlobalInfo.netResult+"]");
			if(!Utils.checkResponse(AsyGlobalInfo.netResult)){
				AsyGlobalInfo.netResult = null;
				// A fresh non-null CodeData keeps onPostExecute out of the 9801 branch, so it can
				// use AsyGlobalInfo.respCode instead.
				return new XMLData().new CodeData();
			}
		}
		
		LogUtils.d("解析后="+"["+AsyGlobalInfo.netResult+"]");
		XMLParser xmlParser=new XMLParser();
		try{
			xmlParser.setParseType(1);
			xmlParser.parse(new StringReader(AsyGlobalInfo.netResult));
		}catch(Exception e){
		}
		
		// Read even if parsing threw, so it holds whatever the parser had filled by then.
		pluginLegalData=xmlParser.getPluginLegalData();
		
		return xmlParser.getCodeData();
	}
	
	@Override
	public void onPostExecute(XMLData.CodeData result) {
		AsyGlobalInfo.netResult = null;
		// Null means no reply arrived: the send failed, or the wait timed out or was cancelled. It
		// is reported as the network timeout 9801.
		if (result == null) {
			if (!activity.isFinishing())
				Utils.returnResult(activity,"9801", "网络连接超时", "");
		} else {
			// With no code in the result, the server's respCode and respDesc are preferred;
			// otherwise 9803 reports that the init reply could not be parsed.
			if (result.getCode() == null || result.getCode().equals("")) {
				if(AsyGlobalInfo.respCode!=null&&!AsyGlobalInfo.respCode.equals("")){
					if (!activity.isFinishing())
						Utils.returnResult(activity,AsyGlobalInfo.respCode, AsyGlobalInfo.respDesc, "");
				} else{
					if (!activity.isFinishing())
						Utils.returnResult(activity,"9803", "初始化报文解析失败", "");
				}
			} else {
				String code = result.getCode();
				if (code.equals("0000")) {
					if (CPGlobalInfo.configPath != null
							&& !CPGlobalInfo.configPath.equals("")) {
						// The config is installed only when digest(trimmed content +
						// terminalPhysicalNo) equals the trimmed sign from the reply.
						boolean flag = Utils.digest(pluginLegalData.getContent().trim()+CPGlobalInfo.terminalPhysicalNo).equals(pluginLegalData.getSign().trim()) ? true
								: false;
						LogUtils.d("flag=["+flag+"]");
						if (flag) {
							Utils.installPlugin(activity,CPGlobalInfo.configPath);
							new OrderTask(activity,handler,1).execute();
						} else {
							Utils.returnResult(activity,"9810", "配置文件验证失败", "");
						}
					} else {
						// With no configPath the check is skipped and ordering starts at once.
						new OrderTask(activity,handler,1).execute();
					}
				} else {
					// Any other code is passed through, with the server's description appended to
					// the init-failed prefix.
					Utils.returnResult(activity,code, "初始化失败，"
							+ result.getDesc(), "");
				}
			}
		}
	}

}
