/*
 * Holds a payload made of an id, a time string, a type, text fields, an icon given as a drawable
 * id or a URL, an intent target, and two action slots, and passes it between Android components as
 * a Parcelable. The main setters return this, so calls can be chained; the action-slot setters
 * return void and break a chain. The String overloads for id and type parse their input with
 * Integer.parseInt. The Parcel constructor and writeToParcel must handle the fields in the same
 * order, or every field read after the first mismatch gets the wrong value.
 */
package ir.melridex;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

public class MelridexObject implements Parcelable {
    /**
     * Can be set from an int directly or parsed from a numeric string.
     */
    private int id;

    /**
     * Stored as the raw string it was given; nothing here parses or checks its format.
     */
    private String time;

    /**
     * Only settable through setType(String), which parses it; there is no int overload.
     */
    private int type;
    /**
     * Any of these can stay null, because Parcel.writeString and readString carry null through
     * unchanged.
     */
    private String title,
            summary,
            bigTitle,
            message,
            iconUrl,
            intentUrl,
            intentAction,
            intentPackage;

    /**
     * First action slot. Its five strings travel together through the parcel but are set one by
     * one with void setters.
     */
    private String actionText1;
    private String actionIcon1;
    private String actionIntentUrl1;
    private String actionIntentAction1;
    private String actionIntentPackage1;

    /**
     * Second action slot, with the same layout and parcel handling as the first.
     */
    private String actionText2;
    private String actionIcon2;
    private String actionIntentUrl2;
    private String actionIntentAction2;
    private String actionIntentPackage2;

    /**
     * Android resource id, 0 when unset or when the name lookup in setIconDrawable(Context,
     * String) finds nothing.
     */
    private int iconDrawable;

    /**
     * Leaves ints at 0 and strings null; callers fill fields through the chained setters.
     */
    public MelridexObject() {

    }

    public int getId() {
        return id;
    }

    /**
     * Parses the text, so "42" gives 42, while null or "4a" throws NumberFormatException before
     * any field changes.
     */
    public MelridexObject setId(String id) {
        this.id = Integer.parseInt(id);
        return this;
    }

    public MelridexObject setId(int id) {
        this.id = id;

        return this;
    }

    public String getTime() {
        return time;
    }

    public MelridexObject setTime(String time) {
        this.time = time;

        return this;
    }

    public int getType() {
        return type;
    }

    /**
     * Same parsing as setId(String): non-numeric or null input throws and leaves type unchanged.
     */
    public MelridexObject setType(String type) {
        this.type = Integer.parseInt(type);

        return this;
    }


    public String getTitle() {
        return title;
    }

    public MelridexObject setTitle(String title) {
        this.title = title;

        return this;
    }

    public String getSummary() {
        return summary;
    }

    public MelridexObject setSummary(String summary) {
        this.summary = summary;

        return this;
    }

    public String getBigTitle() {
        return bigTitle;
    }

    public MelridexObject setBigTitle(String bigTitle) {
        this.bigTitle = bigTitle;

        return this;
    }

    public String getMessage() {
        return message;
    }

    public MelridexObject setMessage(String message) {
        this.message = message;

        return this;
    }

    public String getIntentUrl() {
        return intentUrl;
    }

    public MelridexObject setIntentUrl(String intentUrl) {
        this.intentUrl = intentUrl;

        return this;
    }

    public String getIntentAction() {
        return intentAction;
    }

    public MelridexObject setIntentAction(String intentAction) {
        this.intentAction = intentAction;

        return this;
    }

    public String getIntentPackage() {
        return intentPackage;
    }

    public MelridexObject setIntentPackage(String intentPackage) {
        this.intentPackage = intentPackage;

        return this;
    }

    public String getActionText1() {
        return actionText1;
    }

    /**
     * Returns void, unlike the main setters, so this call can only end a chain.
     */
    public void setActionText1(String actionText1) {
        this.actionText1 = actionText1;
    }

    public String getActionIcon1() {
        return actionIcon1;
    }

    public void setActionIcon1(String actionIcon1) {
        this.actionIcon1 = actionIcon1;
    }

    public String getActionIntentUrl1() {
        return actionIntentUrl1;
    }

    public void setActionIntentUrl1(String actionIntentUrl1) {
        this.actionIntentUrl1 = actionIntentUrl1;
    }

    public String getActionIntentAction1() {
        return actionIntentAction1;
    }

    public void setActionIntentAction1(String actionIntentAction1) {
        this.actionIntentAction1 = actionIntentAction1;
    }

    public String getActionIntentPackage1() {
        return actionIntentPackage1;
    }

    public void setActionIntentPackage1(String actionIntentPackage1) {
        this.actionIntentPackage1 = actionIntentPackage1;
    }

    public String getActionText2() {
        return actionText2;
    }

    public void setActionText2(String actionText2) {
        this.actionText2 = actionText2;
    }

    public String getActionIcon2() {
        return actionIcon2;
    }

    public void setActionIcon2(String actionIcon2) {
        this.actionIcon2 = actionIcon2;
    }

    public String getActionIntentUrl2() {
        return actionIntentUrl2;
    }

    public void setActionIntentUrl2(String actionIntentUrl2) {
        this.actionIntentUrl2 = actionIntentUrl2;
    }

    public String getActionIntentAction2() {
        return actionIntentAction2;
    }

    public void setActionIntentAction2(String actionIntentAction2) {
        this.actionIntentAction2 = actionIntentAction2;
    }

    public String getActionIntentPackage2() {
        return actionIntentPackage2;
    }

    public void setActionIntentPackage2(String actionIntentPackage2) {
        this.actionIntentPackage2 = actionIntentPackage2;
    }

    public int getIconDrawable() {
        return iconDrawable;
    }

    /**
     * Looks the name up among the app's own drawable resources with getIdentifier, so it needs a
     * bare resource name such as "ic_launcher" without a path or extension. An unknown name yields
     * 0, which is stored without any error.
     */
    public MelridexObject setIconDrawable(Context context, String iconDrawable) {
        int icon = context.getResources().getIdentifier(iconDrawable,
                "drawable", context.getPackageName());

        this.iconDrawable = icon;

        return this;
    }

    /**
     * Stores the id as given, with no lookup or check.
     */
    public MelridexObject setIconDrawable(int iconDrawable) {
        this.iconDrawable = iconDrawable;
        return this;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public MelridexObject setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;

        return this;
    }


  //=============================PARCEL CONFIGS==================================================================
    public static final Parcelable.Creator<MelridexObject> CREATOR = new Creator<MelridexObject>() {
        @Override
        public MelridexObject createFromParcel(Parcel parcel) {
            // Delegates to the Parcel constructor, which reads the fields in writeToParcel's
            // order.
            return new MelridexObject(parcel);
        }

        @Override
        public MelridexObject[] newArray(int i) {
            // Returns an array of i null slots for the framework to fill.
            return new MelridexObject[i];
        }
    };


    /**
     * Reads in exactly the order writeToParcel writes: iconDrawable comes after message and before
     * iconUrl, not in declaration order. A new field has to go at the same position in both
     * methods.
     */
    public MelridexObject(Parcel parcel) {
        this.id = parcel.readInt();
        this.time = parcel.readString();
        this.type = parcel.readInt();
        this.title = parcel.readString();
        this.summary = parcel.readString();
        this.bigTitle = parcel.readString();
        this.message = parcel.readString();
        // Sent as a raw int resource id, with no name attached.
        this.iconDrawable = parcel.readInt();
        this.iconUrl = parcel.readString();
        this.intentUrl = parcel.readString();
        this.intentAction = parcel.readString();
        this.intentPackage = parcel.readString();
        this.actionText1 = parcel.readString();
        this.actionIcon1 = parcel.readString();
        this.actionIntentUrl1 = parcel.readString();
        this.actionIntentAction1 = parcel.readString();
        this.actionIntentPackage1 = parcel.readString();
        this.actionText2 = parcel.readString();
        this.actionIcon2 = parcel.readString();
        this.actionIntentUrl2 = parcel.readString();
        this.actionIntentAction2 = parcel.readString();
        this.actionIntentPackage2 = parcel.readString();
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.id);
        parcel.writeString(this.time);
        parcel.writeInt(this.type);
        parcel.writeString(this.title);
        parcel.writeString(this.summary);
        parcel.writeString(this.bigTitle);
        parcel.writeString(this.message);
        parcel.writeInt(this.iconDrawable);
        parcel.writeString(this.iconUrl);
        parcel.writeString(this.intentUrl);
        parcel.writeString(this.intentAction);
        parcel.writeString(this.intentPackage);
        parcel.writeString(this.actionText1);
        parcel.writeString(this.actionIcon1);
        parcel.writeString(this.actionIntentUrl1);
        parcel.writeString(this.actionIntentAction1);
        parcel.writeString(this.actionIntentPackage1);
        parcel.writeString(this.actionText2);
        parcel.writeString(this.actionIcon2);
        parcel.writeString(this.actionIntentUrl2);
        parcel.writeString(this.actionIntentAction2);
        parcel.writeString(this.actionIntentPackage2);
    }

    @Override
    public int describeContents() {
        // 0 tells the framework that the contents hold no file descriptors.
        return 0;
    }
}
