package com.sylalin.epos.sale;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sylalin.epos.R;
import com.sylalin.epos.dao.UserLoginInfo;
import com.sylalin.epos.database.DbBase;

/**
 * The customer-service card of the main screen's service button: the tenant's agent and phone
 * as the login answered them. A touch outside closes it. The content is measured at once, so the
 * caller can place the popup by its width before it shows.
 */
public class QrcodePopupWindow extends PopupWindow {

    public QrcodePopupWindow(Context context, int width, int height) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_qrcode, null), width, height, true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        View content = getContentView();

        UserLoginInfo loginInfo = DbBase.getUserLoginInfo();
        StringBuilder contact = new StringBuilder();
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.agentName)) {
            contact.append("服务商：").append(loginInfo.agentName);
        }
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.agentPhone)) {
            if (contact.length() > 0) contact.append('\n');
            contact.append("电话：").append(loginInfo.agentPhone);
        }
        if (contact.length() == 0) {
            contact.append("暂无客服信息");
        }
        ((TextView) content.findViewById(R.id.theContactTextView)).setText(contact);

        content.measure(measureSpec(width), measureSpec(height));
    }

    private static int measureSpec(int size) {
        return size >= 0
                ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }
}
