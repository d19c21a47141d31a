/*
 * Edits one text value and hands it back to the calling screen, either locally for a work's name
 * or introduction or after saving a profile field to the server. The launch extras decide
 * everything: REQUEST_WHICH picks the title, hint and length cap in setWidgetState, and DATA
 * prefills the box. On "完成", the work fields (REQUEST_NAME, REQUEST_INFO) set the result at once
 * and close. The profile fields are mapped to a server key, checked, and sent through update_info,
 * whose callback sets the result and closes the screen. The back button closes without setting a
 * result.
 */
package com.fenrenix.salon.app.hairdresser.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.base.BaseActivity;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.Lg;
import com.fenrenix.salon.app.lib.util.ToastUtil;
import com.fenrenix.salon.app.net.SalonLoading;
import com.fenrenix.salon.app.net.SalonRequest;

import java.util.regex.Pattern;

/**
 * Edits one text field of the profile or of a work. REQUEST_WHICH picks the field and defaults to
 * REQUEST_NICK when absent. DATA carries the current value in and the edited value out.
 */
public class HMyInfoEditActivity extends BaseActivity {

    /**
     * Extra key for the field selector; 1001–1005 are profile fields saved to the server, while
     * 1006 and 1007 are work fields returned only to the caller.
     */
    public static final String REQUEST_WHICH = "request_which";
    public static final int REQUEST_NICK = 1001;
    public static final int REQUEST_WORKYEAR = 1002;
    public static final int REQUEST_INTRODUCE = 1003;
    public static final int REQUEST_GOODAT = 1004;
    public static final int REQUEST_HONOR = 1005;

    public static final int REQUEST_INFO = 1007;

    private EditText act_hmyinfoedit_et;

    public static final String DATA = "data";

    /**
     * modify is the trimmed edited text and modify_before the trimmed incoming DATA; the callback
     * compares them. key stays "" for the work fields, and that empty key is what skips the server
     * call.
     */
    String modify = "";
    String modify_before = "";
    String key = "";

    public static final int REQUEST_NAME = 1006;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_hmyinfoedit);
    }

    @Override
    protected void initHeader() {
        showRightButton2("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The intent is built before any validation; the same instance is later passed to
                // setResult, either right away for work fields or inside the update callback.
                intent.putExtra(DATA, act_hmyinfoedit_et.getText().toString().trim());
                modify = act_hmyinfoedit_et.getText().toString().trim();
                modify_before = getExtra(DATA, "").trim();
                // For work name or introduction the result is set here, no key is assigned below,
                // so the empty-key branch finishes the screen: e.g. REQUEST_NAME with "Bob"
                // returns "Bob" with no request.
                if (getExtra(REQUEST_WHICH, REQUEST_NICK) == REQUEST_NAME || getExtra(REQUEST_WHICH, REQUEST_NICK) == REQUEST_INFO) {
                    setResult(HMyInfoActivity.RESULT_CODE, intent);
                }

                // Each profile field maps to the server key that update_info expects.
                if (getExtra(REQUEST_WHICH, REQUEST_NICK) == REQUEST_NICK) {
                    key = "nick";
                } else if (getExtra(REQUEST_WHICH, REQUEST_NICK) == REQUEST_WORKYEAR) {
                    key = "workYears";
                    // Returning keeps the screen open for correction: "5a" fails here, "123"
                    // passes isNumeric but fails the length check, "12" goes on. An empty value
                    // passes both checks and is then closed without a request.
                    if (!isNumeric(modify)) {
                        ToastUtil.toast("工作年限只能输入数字！");
                        return;
                    }
                    if (modify.length() > 2) {
                        ToastUtil.toast("请输入正确的从业时间！");
                        return;
                    }
                } else if (getExtra(REQUEST_WHICH, REQUEST_NICK) == REQUEST_INTRODUCE) {
                    key = "intro";
                } else if (getExtra(REQUEST_WHICH, REQUEST_NICK) == REQUEST_GOODAT) {
                    key = "feature";
                } else if (getExtra(REQUEST_WHICH, REQUEST_NICK) == REQUEST_HONOR) {
                    key = "awards";
                }

                // Either an empty edit or a work field ends up here; the screen closes, and
                // profile fields return nothing.
                if (!CheckUtil.isEmpty(modify) && !CheckUtil.isEmpty(key)) {
                    SalonLoading.getInstance().update_info(HMyInfoEditActivity.this, true, key, modify, new SalonRequest.SalonRequestCallback() {
                        @Override
                        public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                            Lg.d("update_info:", result + "--->e:" + e);
                            // The result is set only when the server answered, no exception came
                            // back and the text differs from DATA; an unchanged value gets the
                            // failure toast and no result. The screen finishes in both branches.
                            if (!CheckUtil.isEmpty(result) && CheckUtil.isEmpty(e) && !modify.equals(modify_before)) {
                                ToastUtil.toast("修改成功！");
                                setResult(HMyInfoActivity.RESULT_CODE, intent);

                            } else {
                                ToastUtil.toast("修改失败！");

                            }
                            finish();

                        }
                    });

                } else {
                    finish();
                }

            }
        });

        // Closing without setResult leaves the default canceled result for the caller.
        showLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Work-field titles are literal strings; profile-field titles come from string resources.
        if (getExtra(REQUEST_WHICH, REQUEST_NICK) == REQUEST_NAME) {
            showTitle("作品名称");
        } else if (getExtra(REQUEST_WHICH, REQUEST_NICK) == REQUEST_INFO) {
            showTitle("作品介绍");
        } else if (getExtra(REQUEST_WHICH, REQUEST_NICK) == REQUEST_NICK) {
            showTitle(R.string.act_modify_address);
        } else if (getExtra(REQUEST_WHICH, REQUEST_NICK) == REQUEST_WORKYEAR) {
            showTitle(R.string.act_modify_workyear);
        } else if (getExtra(REQUEST_WHICH, REQUEST_NICK) == REQUEST_INTRODUCE) {
            showTitle(R.string.act_modify_intro);
        } else if (getExtra(REQUEST_WHICH, REQUEST_NICK) == REQUEST_GOODAT) {
            showTitle(R.string.act_modify_feature);
        } else if (getExtra(REQUEST_WHICH, REQUEST_NICK) == REQUEST_HONOR) {
            showTitle(R.string.act_modify_award);
        }

    }

    @Override
    protected void initWidget() {
        act_hmyinfoedit_et = (EditText) findViewById(R.id.act_hmyinfoedit_et);
    }

    /**
     * matches() needs the whole string to be digits, and "*" also lets the empty string through;
     * the pattern is compiled on every call.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    @Override
    protected void setWidgetState() {
        // Prefills the box and puts the cursor at the end; it needs the EditText found in
        // initWidget first.
        act_hmyinfoedit_et.setText(getExtra(DATA, ""));
        act_hmyinfoedit_et.setSelection(getExtra(DATA, "").length());

        if (getExtra(REQUEST_WHICH, REQUEST_NICK) == REQUEST_NICK) {
            act_hmyinfoedit_et.setHint(getString(R.string.act_hmyinfo_addresshint_str));
            // Length cap: onTextChanged records the new length and afterTextChanged cuts anything
            // past the limit. Pasting 13 characters with a limit of 10 gives delete(10, 13). The
            // delete fires the watcher again with length 10, which passes.
            act_hmyinfoedit_et.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    now_length = s.length();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    set_length_max = 10;
                    if (now_length > set_length_max) {
                        ToastUtil.toast("输入的字数达到限制");
                        s.delete(set_length_max, now_length);
                    }
                }
            });
        } else if (getExtra(REQUEST_WHICH, REQUEST_NICK) == REQUEST_WORKYEAR) {
            // Work years, introduction, speciality and awards get a hint only, with no length cap
            // here.
            act_hmyinfoedit_et.setHint(getString(R.string.act_hmyinfo_workyearhint_str));

        } else if (getExtra(REQUEST_WHICH, REQUEST_NICK) == REQUEST_INTRODUCE) {
            act_hmyinfoedit_et.setHint(getString(R.string.act_hmyinfo_introducehint_str));

        } else if (getExtra(REQUEST_WHICH, REQUEST_NICK) == REQUEST_GOODAT) {
            act_hmyinfoedit_et.setHint(getString(R.string.act_hmyinfo_goodathint_str));

        } else if (getExtra(REQUEST_WHICH, REQUEST_NICK) == REQUEST_HONOR) {
            act_hmyinfoedit_et.setHint(getString(R.string.act_hmyinfo_honorhint_str));

        } else if (getExtra(REQUEST_WHICH, REQUEST_NICK) == REQUEST_NAME) {
            act_hmyinfoedit_et.setHint("请输入作品名称");
            act_hmyinfoedit_et.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    now_length = s.length();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Work names are capped at 7 characters by the same trim-and-toast logic.
                    set_length_max = 7;
                    if (now_length > set_length_max) {
                        ToastUtil.toast("输入的字数达到限制");
                        s.delete(set_length_max, now_length);
                    }
                }
            });
        } else if (getExtra(REQUEST_WHICH, REQUEST_NICK) == REQUEST_INFO) {
            act_hmyinfoedit_et.setHint("请输入作品介绍");
            act_hmyinfoedit_et.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    now_length = s.length();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Work introductions are capped at 100 characters.
                    set_length_max = 100;
                    if (now_length > set_length_max) {
                        ToastUtil.toast("输入的字数达到限制");
                        s.delete(set_length_max, now_length);
                    }
                }
            });
        }
    }

    /**
     * Shared by whichever single watcher setWidgetState attached for this screen.
     */
    int now_length;
    int set_length_max;
}
