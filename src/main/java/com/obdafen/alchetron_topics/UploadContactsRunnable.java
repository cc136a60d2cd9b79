package com.obdafen.alchetron_topics;

import android.app.Notification;

class UploadContactsRunnable implements Runnable
{
	
	final UploadContactsService service;

	UploadContactsRunnable(UploadContactsService service)
	{
		
		this.service=service;
	}

	public void run()
	{
		
		try 
		{
			// Foreground while contacts upload; an exception skips stopSelf and is ignored.
			service.startForeground(1, new Notification());
			service.updateContactsToDatabase();
			service.stopSelf();
		} 
		catch (Exception e)
		{
			
			
		}
	}

}
