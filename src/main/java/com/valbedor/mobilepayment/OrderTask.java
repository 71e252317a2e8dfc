/*
 * Places the MPOrder.Req order with the payServer endpoint and routes the outcome in one of three
 * ways. It sends a Handler message whose what value is picked from the pay mode, starts
 * WebViewActivity for result 100, or calls returnResult with an error. A loading dialog is shown
 * in onPreExecute and dismissed in onPostExecute. doInBackground uses the same AsyGlobalInfo
 * send-and-poll steps as the init task, keeps the parsed order in the static upOrderData and
 * copies its payMode into CPGlobalInfo. onPostExecute then reads upOrderData back.
 */
package com.valbedor.mobilepayment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.valbedor.mobilepayment.activity.WebViewActivity;
import com.valbedor.mobilepayment.global.AsyGlobalInfo;
import com.valbedor.mobilepayment.global.CPGlobalInfo;
import com.valbedor.mobilepayment.utils.LogUtils;
import com.valbedor.mobilepayment.utils.StringUtil;
import com.valbedor.mobilepayment.utils.Utils;
import com.valbedor.mobilepayment.utils.XMLData;
import com.valbedor.mobilepayment.utils.XMLParser;
import com.valbedor.mobilepayment.widget.LoadingDialog;

import java.io.IOException;
import java.io.StringReader;

import org.json.JSONObject;

public class OrderTask extends AsyncTask<Integer, Integer, XMLData.CodeData>{
	public String requestContent = "";
	public Activity activity;
	/**
	 * 0 adds the caller's payMode to the request and makes onPostExecute take payMode and tranType
	 * from CPGlobalInfo; InitTask passes 1.
	 */
	public int signFlag;
	public Dialog loadingDialog;
	/**
	 * Static hand-off from doInBackground to onPostExecute, read only when the code is "0000".
	 */
	public static XMLData.UPOrderData upOrderData;
	public Handler handler;

	public OrderTask(Activity activity,Handler handler,int signFlag){
		this.activity=activity;
		this.handler=handler;
		this.signFlag=signFlag;
		loadingDialog = LoadingDialog.create(activity,"正在加载中");
		if(signFlag==0){
			requestContent = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
				+"<CpPay application=\"MPOrder.Req\" version=\"20161209\" pluginVersion=\""+CPGlobalInfo.pluginVersion+"\" terminalModel=\""+CPGlobalInfo.terminalModel+"\" terminalOs=\""+CPGlobalInfo.terminalOs+"\" pluginSerialNo=\""+CPGlobalInfo.pluginSerialNo+"\" terminalPhysicalNo=\""+CPGlobalInfo.terminalPhysicalNo+"\">"
				 +"<osVersion>20161209</osVersion>"
				 +"<orderInfo>"+CPGlobalInfo.orderInfo+"</orderInfo>"
				 +"<payMode>"+CPGlobalInfo.payMode+"</payMode>"
				 +"<signFlag>"+signFlag+"</signFlag>"
				 +"<deviceId>"+CPGlobalInfo.deviceId+"</deviceId>"
				+"</CpPay>";
		}else{
			requestContent = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
				+"<CpPay application=\"MPOrder.Req\" version=\"20161209\" pluginVersion=\""+CPGlobalInfo.pluginVersion+"\" terminalModel=\""+CPGlobalInfo.terminalModel+"\" terminalOs=\""+CPGlobalInfo.terminalOs+"\" pluginSerialNo=\""+CPGlobalInfo.pluginSerialNo+"\" terminalPhysicalNo=\""+CPGlobalInfo.terminalPhysicalNo+"\">"
				 +"<osVersion>20161209</osVersion>"
				 +"<orderInfo>"+CPGlobalInfo.orderInfo+"</orderInfo>"
				 +"<signFlag>"+signFlag+"</signFlag>"
				 +"<deviceId>"+CPGlobalInfo.deviceId+"</deviceId>"
				+"</CpPay>";
		}
		
		try{
			LogUtils.d("MPorder请求内容reqContent=["+requestContent+"]");
			// Newlines are stripped from the encrypted text before it is sent.
			requestContent=Utils.encrypt(requestContent).replaceAll("\\n", "");
			LogUtils.d("MPorder加密后的请求内容reqContent=["+requestContent+"]");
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
			// Same polling as the init task but with a limit of 300: at most 301 sleeps of 300 ms,
			// about 90 s.
			while (AsyGlobalInfo.netResult == null) {
				if (AsyGlobalInfo.currentRequest == null) {
					AsyGlobalInfo.currentRequest = null;
					return codeData;
				} else if (count > 300) {
					break;
				}
				count++;

				try {
					Thread.sleep(300L);
				} catch (InterruptedException e) {
				}
			}
		} else{
			try{
				AsyGlobalInfo.netResult = HttpUtil.post(AsyGlobalInfo.serverUrl+"/payServer", requestContent);
			}catch(IOException e1){
				//do nothing
			}
		}
		
		if(AsyGlobalInfo.netResult==null){
			return null;
		}
		LogUtils.d("MUPorder返回结果netResult=["+AsyGlobalInfo.netResult+"]");
		
		if(!Utils.checkResponse(AsyGlobalInfo.netResult)){
			AsyGlobalInfo.netResult = null;
			LogUtils.d("AsyGlobalInfo.respDesc = ["+AsyGlobalInfo.respDesc+"]");
			return new XMLData().new CodeData();
		}
		
		LogUtils.d("解析后="+"["+AsyGlobalInfo.netResult+"]");
		
		XMLParser xmlParser=new XMLParser();
		try{
			xmlParser.setParseType(2);
			xmlParser.parse(new StringReader(AsyGlobalInfo.netResult));
			upOrderData=xmlParser.getUpOrderData();
			// Overwrites the global pay mode with the one from the reply, so later reads of
			// CPGlobalInfo.payMode see it.
			CPGlobalInfo.payMode=upOrderData.getPayMode();
		}catch(Exception e){
			// Any parse failure, including a null upOrderData, returns null and is reported as the
			// 9801 timeout.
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
			// With no code in the result, the server's respCode is used if present; otherwise 9807
			// reports that the order failed.
			if (result.getCode()==null||result.getCode().equals(""))
				if(AsyGlobalInfo.respCode!=null&&!AsyGlobalInfo.respCode.equals("")){
					if (!activity.isFinishing())
						Utils.returnResult(activity,AsyGlobalInfo.respCode, AsyGlobalInfo.respDesc, "");
				} else{
					if (!activity.isFinishing())
						Utils.returnResult(activity,"9807", "下单失败", "");
				}
			else if(result.getCode().equals("0000")){
				String payMode=upOrderData.getPayMode();//支付方式
				String tn=upOrderData.getTN();//交易流水号
				String tranType=upOrderData.getTranType();//交易类型
				String channelOrderInfo=upOrderData.getChannelOrderInfo();//渠道订单信息
				
				//标志是否cp_pay接入渠道
				boolean isChannelCPPay=false;
				
				// channelOrderInfo is parsed as JSON only to detect the CP_PAY_FLAG key. Text that
				// is not JSON leaves isChannelCPPay false and jsonObject null.
				JSONObject jsonObject=null;
				try {
					jsonObject=new JSONObject(channelOrderInfo);
					if(jsonObject.has("CP_PAY_FLAG")){
						isChannelCPPay=true;
					}
				} catch (Exception e) {
					e.getMessage();
				}
				
				Message message=handler.obtainMessage();
				// The message payload is the tn when present, otherwise the raw channel order
				// info.
				if(!StringUtil.isEmpty(tn)){
					message.obj=tn;
				}else{
					message.obj=channelOrderInfo;
				}
				
				// For any signFlag other than 1, the mode and type from the order reply are
				// replaced by the globals.
				if(signFlag!=1){
					payMode=CPGlobalInfo.payMode;
					tranType=CPGlobalInfo.tranType;
				}
				
				// An empty tranType does nothing: no message is sent and no activity is started.
				if(Utils.isEmpty(tranType)){
					
				}else if("0005".equals(tranType)||"0009".equals(tranType)){
					// A message is sent only for a non-empty payMode. A payMode not listed below
					// is still sent, with what left as obtainMessage gave it.
					if(!Utils.isEmpty(payMode)){
						//根据支付方式设置消息类型
						if("MUP".equals(payMode)){
							message.what=0;
						}else if("SXP".equals(payMode)){
							message.what=2;
						}else if("HWP".equals(payMode)){
							message.what=4;
						}else if("ZXP".equals(payMode)){
							message.what=21;
						}else if("XMP".equals(payMode)){
							message.what=25;
						}else if("MZP".equals(payMode)){
							message.what=27;
						}else if("LSP".equals(payMode)){
							message.what=30;
						}else if("CZP".equals(payMode)){
							message.what=32;
						}else if("VVP".equals(payMode)){
							message.what=33;
						}else if("OPP".equals(payMode)){
							message.what=29;
						}else if("PBI".equals(payMode)){
							message.what=36;
						}else if("WXP".equals(payMode)){
							message.what=34;
							
							// CP_PAY channels get what 38 and, as payload, the JSON without the
							// flag key; for example {"CP_PAY_FLAG":1,"a":"b"} becomes {"a":"b"}.
							if(isChannelCPPay){
								message.what=38;

								if (jsonObject != null){
									if(jsonObject.has("CP_PAY_FLAG")){
										jsonObject.remove("CP_PAY_FLAG");
									}
									
									message.obj=jsonObject.toString();
								}
							}
						}else if("ALP".equals(payMode)){
							message.what=35;
							// Unlike WXP, what stays 35 here; only the payload loses the flag key.
							if(isChannelCPPay){
								if(jsonObject!=null&&jsonObject.has("CP_PAY_FLAG")){
									jsonObject.remove("CP_PAY_FLAG");
								}
								
								message.obj=jsonObject.toString();
							}
						}else if("DCP".equals(payMode)){
							message.what=37;
						}
						
						handler.sendMessage(message);
					}
				}else{
					// Any other tranType opens the web page flow with tn, tranType and payMode.
					Intent intent=new Intent(activity, WebViewActivity.class);
					intent.putExtra("tn", tn);
					intent.putExtra("tranType", tranType);
					intent.putExtra("payMode", payMode);
					activity.startActivityForResult(intent, 100);
				}
				
			}else if(result.getCode().equals("2000")){
				// Code 2000 opens the web page flow with an empty type and mode and no tn.
				Intent intent=new Intent(activity, WebViewActivity.class);
				intent.putExtra("tranType", "");
				intent.putExtra("payMode", "");
				activity.startActivityForResult(intent, 100);
			} else {
				// Other codes are returned as they are, with a default order-verification-failed
				// text when the description is empty.
				if(StringUtil.isEmpty(result.getDesc())){
					Utils.returnResult(activity,result.getCode(), "订单验证失败", "");
				}else{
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
