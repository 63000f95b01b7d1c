/*
 * Drives the form for adding one emergency contact: the user picks a relationship from cached enum
 * data, picks a phone contact through the system contact picker, and saves. Picking starts in
 * readContactsList, which deals with permissions and then calls openContact. The picker's answer
 * comes back through onActivityResult into initContactSelect, which fills the name and phone
 * fields. The relationship dialog reports back through the hosting activity into onClickCallBack.
 * Saving checks the loan number, relationship, name and phone in that order, then returns them to
 * the caller as an EmergencyContactBean.DataBean and finishes.
 */
package com.garmelor.customer.me.contact_choice;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.garmelor.basecore.cache.ACache;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.permission.EasyPermissionsEx;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.basecore.widget.oneLineItem.OneLineItemView;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.AllEnumBean;
import com.garmelor.customer.model.ContactsBean;
import com.garmelor.customer.model.EmergencyContactBean;
import com.garmelor.customer.util.PhoneUtil;
import com.garmelor.customer.view.RelationShipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新增紧急联系人
 */
public class AddEmergencyContactSection extends BaseSection<AddContactPresenter> implements AddContactView, View.OnClickListener {
    /**
     * Request code passed to openContact and matched in initContactSelect; only results carrying
     * this code fill the form.
     */
    private static final int REQUEST_CODE_SELECT_CONTACT = 1;// 选择了通信录中的联系人
    /**
     * Permission groups that checkPermission tests as a whole; on Android M and later each group
     * is requested with its own code below.
     */
    private String[] contactPermission = {Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE};
    private String[] callPermission = {Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE};
    /**
     * Request codes for the two permission-group requests made in readContactsList.
     */
    private final int READ_CONTACTS = 301;
    private final int READ_CALL_LOG = 302;

    /**
     * The hosting activity, used as the Context for queries, toasts, strings and permission calls.
     */
    private AddEmergencyContactAtivity mSource;
    private OneLineItemView mItemSelectRelationship;
    private OneLineItemView mItemInputName;
    private OneLineItemView mItemSelectContactPhone;
    private TextView mTvSaveContact;

    /**
     * Set only by onClickCallBack. The tag is the relationship value sent on save and must be
     * non-empty to save; the name is its display text.
     */
    private String mRelationshipTag = "";
    private String mRelationName = "";

    /**
     * The source must be an AddEmergencyContactAtivity; any other object makes this cast throw
     * ClassCastException.
     */
    public AddEmergencyContactSection(Object source) {
        super(source);
        mSource = (AddEmergencyContactAtivity) source;
    }

    /**
     * 选择联系人返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so the form keeps its previous values.
        if (resultCode == mSource.RESULT_OK) {
            initContactSelect(data, requestCode);
        }
    }

    /**
     * Keyed by the digits-only phone number, with the contact name as value; created in initViews,
     * which must run before any pick result arrives.
     */
    private Map<String, String> mContactPhoneMap;//联系人电话

    /**
     * 通过URI获取联系人
     */
    private void initContactSelect(Intent data, int requestCode) {
        // Queries the picked contact URI first, then that contact's phone rows by id. A missing or
        // empty first cursor is closed, a permission tip is shown, and the method stops.
        ContentResolver contentProvider = mSource.getContentResolver();
        Cursor cursor = contentProvider.query(data.getData(), null, null, null, null);
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            Toasty.normal(mSource, mSource.getString(R.string.wallet_get_contacts_log_perm_tip));
            return;
        }
        // The name and id come from the first row of the picked contact; the id selects that
        // contact's Phone rows below.
        String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
        String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Data._ID));
        Cursor phoneCursor = contentProvider.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
        String contactPhone = null;
        // With several numbers each row overwrites the previous one, so the last row wins; with no
        // rows contactPhone stays null. Only digits are kept, e.g. "+86 138-0000 0000" becomes
        // "8613800000000".
        while (phoneCursor != null && phoneCursor.moveToNext()) {
            contactPhone = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            // 格式化号码
            contactPhone = contactPhone.replaceAll("[^0-9]", "");
        }
        if (phoneCursor != null) {
            phoneCursor.close();
        }
        // Only a number that PhoneUtil.isMobile accepts reaches the form; otherwise a tip is shown
        // and the fields are left unchanged.
        if (!PhoneUtil.isMobile(contactPhone)) {
            Toasty.normal(mSource, mSource.getString(R.string.phone_number_is_illegal));
        } else {
            // Every space is removed, not just the ends, so "Ann Lee" becomes "AnnLee"; trim then
            // drops other whitespace at the edges.
            contactName = contactName.replace(" ", "").trim();
            ContactsBean.PhoneBookBean mInfo = new ContactsBean.PhoneBookBean();
            mInfo.contactsName = contactName;
            mInfo.ontactsPhone = contactPhone;
            switch (requestCode) {
                case REQUEST_CODE_SELECT_CONTACT:// 联系人
                    // The phone field and name are filled even when the number was picked before.
                    mItemSelectContactPhone.setRightText(contactPhone);
                    mItemInputName.setEditContent(contactName);
                    // The map only remembers numbers picked on this screen, so picking the same
                    // number twice also shows a tip.
                    if (mContactPhoneMap.containsKey(contactPhone)) {
                        Toasty.normal(mSource, mSource.getString(R.string.contact_phone_exist_tip));
                    } else {
                        mContactPhoneMap.put(contactPhone, contactName);
                    }
                    break;
                default:
                    break;
            }
        }
        // The first cursor stays open through the phone lookup and is closed here on every path
        // past the early return.
        cursor.close();
    }

    @Override
    protected void initViews() {
        // Created here, before any pick can be made, because initContactSelect reads it.
        mContactPhoneMap = new HashMap<>();

        mItemSelectRelationship = (OneLineItemView) findView(R.id.item_select_relationship);
        mItemInputName = (OneLineItemView) findView(R.id.item_input_name);
        mItemSelectContactPhone = (OneLineItemView) findView(R.id.item_select_contact);
        mTvSaveContact = (TextView) findView(R.id.tv_save_contact);

        mItemSelectRelationship.initMine(0, mSource.getResources().getString(R.string.relationship), "", true);
        mItemInputName.initItemWithEditNoIcon(mSource.getResources().getString(R.string.contact_name),
                true, mSource.getResources().getString(R.string.please_input), "", false);
        mItemSelectContactPhone.initMine(0, mSource.getResources().getString(R.string.contact_phone), "", true);
    }

    @Override
    protected void initEvents() {
        mItemSelectRelationship.setOnClickListener(this);
        mItemSelectContactPhone.setOnClickListener(this);
        mTvSaveContact.setOnClickListener(this);
    }

    @Override
    public AddContactPresenter onCreatePresenter() {
        return new AddContactPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // Handles the three views registered in initEvents.
        switch (v.getId()) {
            case R.id.item_select_relationship://关系
                showRelationshipDialog();
                break;

            case R.id.item_select_contact://选择联系人
                readContactsList();
                break;

            case R.id.tv_save_contact://保存
                // The loan number comes from the Intent that opened this screen; without it
                // nothing can be saved.
                String loanNo = getIntent().getStringExtra("loanNo");
                String contactName = mItemInputName.getEditContent().toString().trim();
                // The phone is read from the text that a successful pick writes, so a number
                // enters the form only by picking a contact.
                String contactPhone = mItemSelectContactPhone.getRightTextView().getText().toString();
                // The checks run in this order, and the first empty field stops the save with its
                // own warning.
                if (TextUtils.isEmpty(loanNo)) {
                    Toasty.warning(mSource, mSource.getString(R.string.loan_cannot_empty));
                    return;
                }
                if (TextUtils.isEmpty(mRelationshipTag)) {
                    Toasty.warning(mSource, mSource.getString(R.string.contact_relationship_cannot_empty));
                    return;
                }
                if (TextUtils.isEmpty(contactName)) {
                    Toasty.warning(mSource, mSource.getString(R.string.contact_name_cannot_empty));
                    return;
                }
                if (TextUtils.isEmpty(contactPhone)) {
                    Toasty.warning(mSource, mSource.getString(R.string.contact_phone_cannot_empty));
                    return;
                }

                EmergencyContactBean.DataBean bean = new EmergencyContactBean.DataBean();
                bean.loanNo = loanNo;
                bean.contactsName = contactName;
                bean.contactsMobile = contactPhone;
                bean.instancyRelative = mRelationshipTag;
                bean.relativeName = mRelationName;

                // The caller receives the bean under "contactData" with RESULT_OK, and the screen
                // then closes.
                Intent intent = new Intent();
                intent.putExtra("contactData", bean);
                setResult(mSource.RESULT_OK, intent);
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 选择"关系"
     */
    private void showRelationshipDialog() {
        // Relationship choices come from enum data cached under "allEnumData"; if that is missing
        // or has no instancy entries, the dialog gets an empty list.
        AllEnumBean enumBean = (AllEnumBean) ACache.get(getContext()).getAsObject("allEnumData");
        List<AllEnumBean.DataBean.RelativeBean> relationBeans = new ArrayList<>();
        if (enumBean != null && enumBean.data.instancy != null && enumBean.data.instancy.size() > 0) {
            relationBeans = enumBean.data.instancy;
        }
        // The dialog reports a pick through the activity's setSelectedText, which calls
        // onClickCallBack.
        new RelationShipDialog(mSource, mItemSelectRelationship.getRightTextView(), relationBeans);
    }

    /**
     * Stores the picked relationship's value for saving and shows its display name; a later pick
     * replaces both.
     */
    public void onClickCallBack(AllEnumBean.DataBean.RelativeBean intentionTag) {
        mRelationshipTag = intentionTag.value;
        mRelationName = intentionTag.displayName;
        mItemSelectRelationship.setRightText(intentionTag.displayName);
    }

    /**
     * 读取联系人逻辑
     */
    private void readContactsList() {
        // 先检查是不是仅仅是权限拒绝了,拒绝再次申请，或者引导开启
        if (!EasyPermissionsEx.hasPermissions(mSource, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG)) {
            // Runs only when contacts or call-log permission is missing. A permanent denial sends
            // the user to settings with code 99; otherwise only READ_CONTACTS is requested, with
            // code 101.
            if (EasyPermissionsEx.somePermissionPermanentlyDenied(mSource, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG)) {
                EasyPermissionsEx.goSettings2Permissions(mSource,
                        mSource.getString(R.string.go_settings_rationale), mSource.getString(R.string.to_setting), 99);
            } else {
                EasyPermissionsEx.requestPermissions(mSource,
                        mSource.getString(R.string.message_permission_failed),
                        101, new String[]{Manifest.permission.READ_CONTACTS}
                );
            }
        }
        //分布执行
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The groups are requested only when each lacks at least one permission; if either
            // group is fully granted, neither is requested here.
            if (!checkPermission(contactPermission) && !checkPermission(callPermission)) {
                mSource.requestPermissions(contactPermission, READ_CONTACTS);
                mSource.requestPermissions(callPermission, READ_CALL_LOG);
            }
        }

        // The picker opens only if contacts permission is held; otherwise a tip is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(mSource,
                Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // Permission requests are answered asynchronously, so this check sees the state before
            // any dialog is answered; after granting, the user must tap again to open the picker.
            Toasty.normal(mSource, mSource.getString(R.string.wallet_get_contacts_log_perm_tip));
        } else {
            // Before Android M, permissions are granted at install, so the picker opens directly.
            openContact(REQUEST_CODE_SELECT_CONTACT);
        }
    }

    /**
     * Returns true for a null or empty array and false at the first permission not granted, so
     * true means every listed permission is held.
     */
    private boolean checkPermission(String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            return true;
        }
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(mSource,
                    permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 打开通信录
     */
    private void openContact(int contactCode) {
        // Tries a pick on the contacts URI first, then a pick by the contact directory MIME type;
        // either way the result returns to onActivityResult with contactCode.
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, contactCode);
        } catch (ActivityNotFoundException missingException) {
            Logger.d("openContacts failed ,the reason ActivityNotFoundException,try to find by method2.");
            try {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("vnd.android.cursor.dir/contact");
                startActivityForResult(intent, contactCode);
            } catch (ActivityNotFoundException missingException2) {
                // If both attempts fail, only a log line is written: no toast is shown and no
                // result arrives.
                Logger.e("openContacts failed again,the reason ActivityNotFoundException,try to do...give up !");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every code goes to the superclass first; only code 18 gets further handling here.
        switch (requestCode) {
            case 18:
                // When the first result is not granted and some permission is permanently denied,
                // the user is sent to settings with code 99; a plain denial does nothing more.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    if (EasyPermissionsEx.somePermissionPermanentlyDenied(mSource, permissions)) {
                        EasyPermissionsEx.goSettings2Permissions(mSource,
                                getContext().getString(R.string.go_settings_rationale),
                                getContext().getString(R.string.to_setting),
                                99);
                    }
                }
                break;
        }
    }

}
