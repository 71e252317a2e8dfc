/*
 * Registers a vendor push id with the server on a background thread and reports the outcome on the
 * listener's handler. doInBackground reads the id from the vendor client and skips the upload when
 * PushRegistry already holds the same id for key 2 within its period. Otherwise it publishes the
 * device and app state as message type "2" under a fresh request id. It returns a Pair of success
 * flag and exception, which onPostExecute hands to handleResult; a success result means the
 * publish was issued, not that the server answered.
 */
package com.ixrenix.ipush.core.v4;

import android.util.Pair;

import com.ixrenix.ipush.core.IPushManuHandler;
import com.ixrenix.ipush.core.TextBuilder;
import com.ixrenix.ipush.core.biz.DeviceInfo;
import com.ixrenix.ipush.core.biz.StateInfo;
import com.ixrenix.ipush.core.data2.ApiRequestType;
import com.ixrenix.ipush.core.data2.IPush4LogAction;
import com.ixrenix.ipush.core.exp.IPush4LogHandler;
import com.ixrenix.ipush.core.exp.IPushCommonException;
import com.ixrenix.ipush.core.exp.IPushTracer;
import com.ixrenix.ipush.core.exp.LocalException;
import com.ixrenix.ipush.core.thread.BackgroundTask;
import com.ixrenix.ipush.core.utils.RomInfo;
import com.google.gson.Gson;
import com.ixrenix.ipush.manu.IPushManuException;

import java.util.Locale;
import java.util.UUID;

public class ManuRegisterTask extends BackgroundTask {

	public final PostingEventListener wrapper;
	public final String manuId;

	public ManuRegisterTask(PostingEventListener wrapper, String manuId) {
		this.wrapper = wrapper;
		this.manuId = manuId;
	}

	@Override
	public void onPreExecute() {

	}

	@Override
	@SuppressWarnings("unchecked")
	public void onPostExecute(Object booleanIPushCommonExceptionPair) {
		// The cast relies on doInBackground returning only Pair<Boolean, IPushCommonException>
		// values, and every return path there builds one.
		handleResult((Pair<Boolean, IPushCommonException>) booleanIPushCommonExceptionPair);
	}

	@Override
	public Object doInBackground(Object[] objects) {
		try {
			String localManuId = IPushManuHandler.getInstance().manuClient.getRegId();
			if (localManuId == null || localManuId.isEmpty()) {
				// An absent or empty vendor id fails early with an IPushManuException, so nothing
				// is published.
				return new Pair<>(false, new IPushManuException(new Exception("can't get channel reg id")));
			}

			// A match for key 2 counts as success without any network call.
			if (PushRegistry.isSameInPeriod(this.wrapper.processor.appContext, localManuId, 2)) {
				IPushTracer.d("IPushClientImpl4", "步骤6:成功使用本地厂商Id");
				return new Pair<>(true, null);
			}

			DeviceInfo deviceInfo = new DeviceInfo(
					1,
					PushRegistry.extraToken,
					android.os.Build.VERSION.RELEASE,
					android.os.Build.BRAND.toLowerCase(Locale.ROOT),
					android.os.Build.MODEL,
					RomInfo.getRomInfo()
			);

			StateInfo stateInfo = new StateInfo(
					PushRegistry.appId,
					PushRegistry.appKey,
					PushRegistry.xwRegId,
					localManuId,
					PushRegistry.channel,
					0,
					50,
					deviceInfo,
					false
			);

			// 加入请求列表中
			String requestId = UUID.randomUUID().toString();
			// The request id is registered as SUBMIT_MANU_INFO before publishing, so a reply
			// carrying this id can be matched to the vendor submission.
			this.wrapper.processor.processor.addRegistOper(requestId, ApiRequestType.SUBMIT_MANU_INFO);
			this.wrapper.processor.connection.publish(
					this.wrapper.processor.appContext,
					"2",
					new Gson().toJson(stateInfo),
					requestId);

		} catch (Exception e) {
			// Any exception from building or publishing becomes a LocalException failure instead
			// of escaping the task.
			return new Pair<>(false, new LocalException(e));
		}

		return new Pair<>(true, null);
	}

	public void handleResult(Pair<Boolean, IPushCommonException> booleanIPushCommonExceptionPair) {

		IPushTracer.d("IPushClientImpl4", IPush4LogHandler.makeBizLog(
				"IPushClient2", IPush4LogAction.REG, TextBuilder.startBuilder("binding result: ").append(booleanIPushCommonExceptionPair.first).toString()));

		boolean isSuccess = booleanIPushCommonExceptionPair.first;
		IPushCommonException exp = booleanIPushCommonExceptionPair.second;
		if (!isSuccess) {
			IPushTracer.recordActionOut(
					"IPushClientImpl4",
					IPush4LogHandler.makeBizLog(
							"IPushClient2",
							IPush4LogAction.REG,
							TextBuilder.startBuilder("步骤6:厂商渠道注册失败 ").append(exp.code).toString()),
					false);
		} else {
			IPushTracer.recordActionOut(
					"IPushClientImpl4",
					IPush4LogHandler.makeBizLog(
							"IPushClient2",
							IPush4LogAction.REG,
							TextBuilder.startBuilder("步骤6:厂商渠道注册成功 ").append(this.manuId).toString()),
					true);
			// Only on success is the listener told, on its handler, and it receives the id passed
			// to the constructor.
			this.wrapper.handler.post(() -> this.wrapper.listener.onRecvManuId(this.manuId));
		}
	}

}
