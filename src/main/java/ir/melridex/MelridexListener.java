/*
 * Turns a GCM message bundle into a MelridexObject and passes it to MelridexNotification.fire.
 * Each known key is read with getString, and its setter is called only when the value is present
 * and non-empty, so missing, empty or non-string extras leave the object's defaults in place.
 * Subclasses can override onMessageReceived to change how messages are handled.
 */
package ir.melridex;

import android.content.Context;
import android.os.Bundle;

public abstract class MelridexListener {

    public void onMessageReceived(Context context, Bundle bundle) {
        MelridexObject melridexObject = new MelridexObject();

        // getString returns null both for absent keys and for values stored with another type.
        String tmpPnsId = bundle.getString("id");
        if ((tmpPnsId != null) && (!tmpPnsId.equals(""))) {
            melridexObject.setId(tmpPnsId);
        }


        String tmpPnsTime = bundle.getString("time");
        if ((tmpPnsTime != null) && (!tmpPnsTime.equals(""))) {
            melridexObject.setTime(tmpPnsTime);
        }


        // The type decides later whether a notification is posted: the test style is only recorded
        // as received.
        String tmpPnsType = bundle.getString("type");
        if ((tmpPnsType != null) && (!tmpPnsType.equals(""))) {
            melridexObject.setType(tmpPnsType);
        }


        String tmpPnsTitle = bundle.getString("title");
        if ((tmpPnsTitle != null) && (!tmpPnsTitle.equals(""))) {
            melridexObject.setTitle(tmpPnsTitle);
        }


        String tmpPnsSummary = bundle.getString("summary");
        if ((tmpPnsSummary != null) && (!tmpPnsSummary.equals(""))) {
            melridexObject.setSummary(tmpPnsSummary);
        }


        // Used as the expanded title; when it is absent, the normal title is used.
        String tmpPnsBigTitle = bundle.getString("bigTitle");
        if ((tmpPnsBigTitle != null) && (!tmpPnsBigTitle.equals(""))) {
            melridexObject.setBigTitle(tmpPnsBigTitle);
        }


        // The message is both the collapsed content text and the expanded big text.
        String tmpPnsMessage = bundle.getString("message");
        if ((tmpPnsMessage != null) && (!tmpPnsMessage.equals(""))) {
            melridexObject.setMessage(tmpPnsMessage);
        }


        // This is the only setter that is given the context.
        String tmpPnsIconDrawable = bundle.getString("iconDrawable");
        if ((tmpPnsIconDrawable != null) && (!tmpPnsIconDrawable.equals(""))) {
            melridexObject.setIconDrawable(context, tmpPnsIconDrawable);
        }


        // When set, fire first downloads this image and posts the notification only after the
        // download succeeds.
        String tmpPnsIconUrl = bundle.getString("iconUrl");
        if ((tmpPnsIconUrl != null) && (!tmpPnsIconUrl.equals(""))) {
            melridexObject.setIconUrl(tmpPnsIconUrl);
        }


        // The intent fields travel inside the object to MelridexActivity, which every tap, dismiss
        // and button opens.
        String tmpPnsIntentUrl = bundle.getString("intentUrl");
        if ((tmpPnsIntentUrl != null) && (!tmpPnsIntentUrl.equals(""))) {
            melridexObject.setIntentUrl(tmpPnsIntentUrl);
        }


        String tmpPnsIntentAction = bundle.getString("intentAction");
        if ((tmpPnsIntentAction != null) && (!tmpPnsIntentAction.equals(""))) {
            melridexObject.setIntentAction(tmpPnsIntentAction);
        }


        String tmpPnsIntentPackage = bundle.getString("intentPackage");
        if ((tmpPnsIntentPackage != null) && (!tmpPnsIntentPackage.equals(""))) {
            melridexObject.setIntentPackage(tmpPnsIntentPackage);
        }


        // A non-empty action text is what makes buildActions add the first button; an icon or
        // intent without text adds nothing.
        String tmpPnsActionText1 = bundle.getString("actionText1");
        if ((tmpPnsActionText1 != null) && (!tmpPnsActionText1.equals(""))) {
            melridexObject.setActionText1(tmpPnsActionText1);
        }


        // Resolved later as a drawable name in the app's own package.
        String tmpPnsActionIcon1 = bundle.getString("actionIcon1");
        if ((tmpPnsActionIcon1 != null) && (!tmpPnsActionIcon1.equals(""))) {
            melridexObject.setActionIcon1(tmpPnsActionIcon1);
        }


        String tmpPnsActionIntentUrl1 = bundle.getString("actionIntentUrl1");
        if ((tmpPnsActionIntentUrl1 != null) && (!tmpPnsActionIntentUrl1.equals(""))) {
            melridexObject.setActionIntentUrl1(tmpPnsActionIntentUrl1);
        }


        String tmpPnsActionIntentAction1 = bundle.getString("actionIntentAction1");
        if ((tmpPnsActionIntentAction1 != null) && (!tmpPnsActionIntentAction1.equals(""))) {
            melridexObject.setActionIntentAction1(tmpPnsActionIntentAction1);
        }


        String tmpPnsActionIntentPackage1 = bundle.getString("actionIntentPackage1");
        if ((tmpPnsActionIntentPackage1 != null) && (!tmpPnsActionIntentPackage1.equals(""))) {
            melridexObject.setActionIntentPackage1(tmpPnsActionIntentPackage1);
        }


        // The second button follows the same rules as the first.
        String tmpPnsActionText2 = bundle.getString("actionText2");
        if ((tmpPnsActionText2 != null) && (!tmpPnsActionText2.equals(""))) {
            melridexObject.setActionText2(tmpPnsActionText2);
        }


        String tmpPnsActionIcon2 = bundle.getString("actionIcon2");
        if ((tmpPnsActionIcon2 != null) && (!tmpPnsActionIcon2.equals(""))) {
            melridexObject.setActionIcon2(tmpPnsActionIcon2);
        }


        String tmpPnsActionIntentUrl2 = bundle.getString("actionIntentUrl2");
        if ((tmpPnsActionIntentUrl2 != null) && (!tmpPnsActionIntentUrl2.equals(""))) {
            melridexObject.setActionIntentUrl2(tmpPnsActionIntentUrl2);
        }


        String tmpPnsActionIntentAction2 = bundle.getString("actionIntentAction2");
        if ((tmpPnsActionIntentAction2 != null) && (!tmpPnsActionIntentAction2.equals(""))) {
            melridexObject.setActionIntentAction2(tmpPnsActionIntentAction2);
        }


        String tmpPnsActionIntentPackage2 = bundle.getString("actionIntentPackage2");
        if ((tmpPnsActionIntentPackage2 != null) && (!tmpPnsActionIntentPackage2.equals(""))) {
            melridexObject.setActionIntentPackage2(tmpPnsActionIntentPackage2);
        }

        // Fired with whatever subset of fields was present; a bundle holding only the title Hi and
        // an empty message sets just the title.
        MelridexNotification.fire(context, melridexObject);
    }
}
