package com.obdafen.alchetron_topics;

import android.content.Context;
import android.content.Intent;

final public class CommonUtilities {


    /**
     * Both extras carry the same string, so a receiver reading either key gets one value.
     */
    static void broadcastMessage(Context paramContext, String paramString) {
        System.out.println("message:" + paramString + " context:" + paramContext.getPackageResourcePath());
        Intent localIntent = new Intent("com.obdafen.alchetron_topics.DISPLAY_MESSAGE");
        localIntent.putExtra("message", paramString);
        localIntent.putExtra("registerId", paramString);
        paramContext.sendBroadcast(localIntent);
    }
}
