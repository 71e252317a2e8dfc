/*
 * Holds the HwOpenPayTask's lock while it installs the callback, prepares the request and asks the
 * open service for the online pay status with the task's listener. A missing service is only
 * logged, and an exception from the call goes to handleRemoteException.
 */
package com.valbedor.mobilepayment;

class OnlinePayStatusRunnable implements Runnable {
	public PayCallback callback;
	public HwOpenPayTask payTask;

	@Override
	public void run() {
		synchronized (HwOpenPayTask.getLock(this.payTask)) 
		{ 
			
			HwOpenPayTask.setCallback(this.payTask, callback);
			HwOpenPayTask.prepareRequest(this.payTask);
			if(HwOpenPayTask.getOpenService(this.payTask) != null)
			{
				try
				{  

					com.unionpay.utils.j.b("HwOpenPayTask", "getUnionOnlinePayStatus"); 
					
				    HwOpenPayTask.getOpenService(this.payTask).getUnionOnlinePayStatus(HwOpenPayTask.getStatusListener(this.payTask)); 
				} catch (Exception e)
				{
					com.unionpay.utils.j.c("HwOpenPayTask",
							"getUnionOnlinePayStatus---RemoteException--");
					
					HwOpenPayTask.handleRemoteException(this.payTask);
				}
			} else
			{
				com.unionpay.utils.j.b("HwOpenPayTask", "mOpenService is null");
			}
		}
		
	}	
	
}
