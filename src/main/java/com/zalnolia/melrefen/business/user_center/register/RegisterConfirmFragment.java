/*
 * Runs the last register step: it shows the account id, checks a password and its confirmation,
 * asks the user to confirm name, gender and birthday, and then sends the register request. The
 * fragment's arguments carry a JSON RegisterConfirmParamInfo, which is parsed once the view is
 * built. That parsed object is the shared state. The confirm-field watcher writes the password
 * into its request, onClick reads it back, and the confirm handler clears empty contact fields
 * before sending. On success the user is sent to login with the returned cid and that password. On
 * failure an error dialog shows the server message.
 */
package com.zalnolia.melrefen.business.user_center.register;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.selnotro.common.wrap.GsonWrap;
import com.melrefen.airlines.tracker.EventTracker;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalnolia.melrefen.R;
import com.melrefen.airlines.common.BaseTitleNavigationFragment;
import com.zalnolia.melrefen.business.ticket_book.select_airport.SelectAirportEditText;
import com.zalnolia.melrefen.business.user_center.api.RegisterApi;
import com.zalnolia.melrefen.business.user_center.callback.RegisterCallback;
import com.zalnolia.melrefen.business.user_center.login.LoginActivity;
import com.zalnolia.melrefen.business.user_center.login.fragment.LoginFragment;
import com.zalnolia.melrefen.business.user_center.model.RegisterConfirmParamInfo;
import com.zalnolia.melrefen.common.CommonDialog;
import com.zalnolia.melrefen.data_repo.model.request.UserRegisterRequest;
import com.zalnolia.melrefen.data_repo.model.response.UserRegisterInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

@NBSInstrumented
public class RegisterConfirmFragment extends BaseTitleNavigationFragment implements View.OnClickListener {

    /**
     * String.valueOf of a Class yields "class " plus its full name, so the key is "class
     * com.zalnolia.melrefen.business.user_center.register.RegisterConfirmFragment_KEY_PARAM".
     */
    private static final String paramKey
            = String.valueOf(RegisterConfirmFragment.class) + "_KEY_PARAM";

    private EditText accountEditText;
    private SelectAirportEditText passwordEditText;
    private SelectAirportEditText confirmPasswordEditText;
    private Button confirmButton;

    /**
     * Parsed from the arguments in onFirstCreateView. Its request is changed in place later: the
     * password comes from the confirm field and empty contact fields are set to null before
     * sending.
     */
    private RegisterConfirmParamInfo paramInfo;

    public RegisterConfirmFragment() {
    }

    /**
     * paramString must be the JSON of a RegisterConfirmParamInfo whose request is present, because
     * onFirstCreateView parses it and reads the request right away.
     */
    public static RegisterConfirmFragment newInstance(String paramString) {
        Bundle arguments = new Bundle();
        arguments.putString(paramKey, paramString);
        RegisterConfirmFragment fragment = new RegisterConfirmFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onFirstCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceData) {
        View view = inflater.inflate(
                R.layout.user_center__register__confirm_register__fragment, container, false);

        accountEditText = view.findViewById(R.id.et_register_account);
        passwordEditText = view.findViewById(R.id.et_register_password);
        confirmPasswordEditText = view.findViewById(R.id.et_register_confirm_password);
        confirmButton = view.findViewById(R.id.btn_confirm);

        // Only a fragment built through newInstance has this argument.
        String paramString = getArguments().getString(paramKey);
        paramInfo = GsonWrap.fromJson(paramString, RegisterConfirmParamInfo.class);

        // Arguments left over from a removed debug log call
        Object[] logArgs = {"registerConfirmParamInfo.getUserRegisterRequest().areaCode",
                paramInfo.getUserRegisterRequest().areaCode};

        // Shows the mobile in mode 1 and the email in other modes.
        accountEditText.setText(paramInfo.getCid());
        confirmButton.setOnClickListener(this);
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public final void afterTextChanged(Editable editable) {
                String password = editable.toString();
                // While typing, validatePassword is called with showTip false, so no toast appears
                // and the result is ignored; the real check happens in onClick.
                validatePassword(password, false, false);
            }
        });
        confirmPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public final void afterTextChanged(Editable editable) {
                String confirmPassword = editable.toString();
                validatePassword(confirmPassword, true, false);
                // Only the confirm field's text is stored as the request password, whatever its
                // format. Typing "123456" here sets password to "123456", and onClick later
                // compares the first field against it.
                paramInfo.getUserRegisterRequest().password = confirmPassword;
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);
        setTitleNavigationMiddleTitle(
                getResources().getString(R.string.user_center__register__step_3_title_text));
        setTitleNavigationRightLayoutVisible(false);
        setTitleNavigationPhoneBtnVisible(false);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.btn_confirm: {
                // Mode 1 picks the first event code of each pair in this handler and in its dialog
                // callbacks.
                final boolean chinaMode = paramInfo.mMode == 1;
                if (chinaMode) {
                    EventTracker.trackEvent("300107");
                } else {
                    EventTracker.trackEvent("300114");
                }
                // The checks run in order: empty password, mismatch with the first field, then the
                // format of each field. Only the first failure is reported. The two
                // validatePassword branches are empty because that method shows its own toast when
                // showTip is true. For example, "12345" in both fields passes the equality check,
                // then fails the length check with a not-a-number toast.
                String confirmPassword = paramInfo.getUserRegisterRequest().password;
                // Covers both null and an empty confirmation.
                if (TextUtils.isEmpty(confirmPassword)) {
                    showToast(getString(R.string.user_center__register__password_input_password_text));
                } else if (!confirmPassword.equals(passwordEditText.getText().toString())) {
                    showToast(getString(R.string.user_center__register__password_not_equal_note_text));
                } else if (!validatePassword(
                        passwordEditText.getText().toString(), false, true)) {
                } else if (!validatePassword(
                        confirmPasswordEditText.getText().toString(), true, true)) {
                } else {
                    ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
                    confirmDialog.setTitleText(getString(R.string.user_center__register__new_number_title_text));
                    String sexString = paramInfo.isFemale() ? getString(R.string.user_center__register__female_text) : getString(R.string.user_center__register__male_text);
                    // The message reads Chinese name, English name in parentheses, then the gender
                    // text with no space between them.
                    confirmDialog.setMessageText(paramInfo.getNameCn() + "(" + paramInfo.getNameEn() + ")" + sexString);
                    confirmDialog.setDetailText(getString(R.string.user_center__register__birthday_text)
                            + paramInfo.getBirthday());
                    confirmDialog.setDialogListener(new CommonDialog.DialogListener() {
                        @Override
                        public final boolean onCancelClick() {
                            // Cancelling only records an event; nothing is sent.
                            if (chinaMode) {
                                EventTracker.trackEvent("300109");
                            } else {
                                EventTracker.trackEvent("300116");
                            }
                            return false;
                        }

                        @Override
                        public final boolean onConfirmClick() {
                            if (chinaMode) {
                                EventTracker.trackEvent("300108");
                            } else {
                                EventTracker.trackEvent("300115");
                            }
                            // Each confirm click builds a new RegisterApi with its own callback.
                            RegisterApi api = new RegisterApi();
                            api.setCallback(new RegisterCallback() {
                                @Override
                                public void onRegisterEnd() {
                                    // Hides the loading shown in onRegisterStart.
                                    getLoadingManager().hideLoading(false);
                                }

                                @Override
                                public void onRegisterSuccess(UserRegisterInfo registerInfo) {
                                    // The callback checks canDoUiOperation before any toast,
                                    // dialog or navigation.
                                    if (canDoUiOperation()) {
                                        showToast(getString(R.string.user_center__register__register_succeed_text));
                                        // Login uses the cid returned by the server rather than
                                        // the account text, together with the password stored by
                                        // the confirm watcher.
                                        LoginFragment.LoginInfo loginInfo = new LoginFragment.LoginInfo(registerInfo.cid, paramInfo.getUserRegisterRequest().password);
                                        LoginActivity.startWithInfo(getActivity(), loginInfo, true);
                                        if (chinaMode) {
                                            EventTracker.trackEvent("300110");
                                        } else {
                                            EventTracker.trackEvent("300117");
                                        }
                                    }
                                }

                                @Override
                                public void onRegisterFailed(ApiThrowable e) {
                                    if (canDoUiOperation()) {
                                        if (chinaMode) {
                                            // The error code from the exception is recorded with
                                            // the mode-specific event before the dialog is built.
                                            EventTracker.trackError("300111", e.getErrorCode());
                                        } else {
                                            EventTracker.trackError("300118", e.getErrorCode());
                                        }
                                        // The dialog shows the server message and has only its
                                        // confirm button, which dismisses it.
                                        final ErrorDialog errorDialog = new ErrorDialog(getContext());
                                        errorDialog.setTitleText(getString(R.string.user_center__register__register_failed_note_text));
                                        errorDialog.setMessageText(e.getErrorMessage());
                                        errorDialog.hideCancelButton();
                                        errorDialog.hideCloseButton();
                                        errorDialog.setConfirmButtonText(getString(R.string.user_center__login_i_known));
                                        errorDialog.setDialogListener(new CommonDialog.DialogListener() {
                                            @Override
                                            public boolean onCancelClick() {
                                                return true;
                                            }

                                            @Override
                                            public boolean onConfirmClick() {
                                                errorDialog.dismiss();
                                                return true;
                                            }
                                        });
                                        errorDialog.show();
                                    }
                                }

                                @Override
                                public void onRegisterStart() {
                                    getLoadingManager().showLoading();
                                }
                            });
                            UserRegisterRequest request = paramInfo.getUserRegisterRequest();
                            // An empty mobile is cleared to null together with its area code and
                            // status, and an empty email together with its status. For example, an
                            // email registration with mobile "" sends mobile, areaCode and
                            // mobileStatus as null. Because the request object is shared, a second
                            // confirm sends the same nulls.
                            if (TextUtils.isEmpty(request.mobile)) {
                                request.mobile = null;
                                request.areaCode = null;
                                request.mobileStatus = null;
                            }
                            if (TextUtils.isEmpty(request.email)) {
                                request.email = null;
                                request.emailStatus = null;
                            }
                            api.register(request);
                            return true;
                        }
                    });
                    confirmDialog.show();
                }
            }
            // Clicks on other views skip all work and only reach the exit trace.
            break;
        }
        // Closes the trace opened by onClickEventEnter. No branch returns early, so both calls run
        // on every click.
        NBSEventTraceEngine.onClickEventExit();
    }

    // The password must be a six-digit number; toasts are shown only when showTip is set
    private boolean validatePassword(String password, boolean isConfirm, boolean showTip) {
        // The prompt wording depends on isConfirm, so each field gets its own message.
        if (TextUtils.isEmpty(password)) {
            if (showTip) {
                if (isConfirm) {
                    showToast(getString(R.string.user_center__register__password_input_confirm_password_text));
                } else {
                    showToast(getString(R.string.user_center__register__password_input_password_text));
                }
            }

            return false;
        }

        try {
            // parseInt throws for non-numeric text or values outside int range, for example
            // "12a456" or "99999999999", and the catch below handles that. Text such as "+12345"
            // parses but is rejected by the digit-only test.
            Integer.parseInt(password);
            // Requires exactly six characters, all digits. "012345" passes even though it parses
            // to 12345.
            if (password.length() != 6 || !TextUtils.isDigitsOnly(password)) {
                if (showTip) {
                    if (isConfirm) {
                        showToast(getString(R.string.user_center__register__confirm_password_not_num_text));
                    } else {
                        showToast(getString(R.string.user_center__register__password_not_num_text));
                    }
                }

                return false;
            }
        } catch (Exception e) {
            // A parse failure is printed and then reported the same way as a format failure.
            e.printStackTrace();
            if (showTip) {
                if (isConfirm) {
                    showToast(getString(R.string.user_center__register__confirm_password_not_num_text));
                } else {
                    showToast(getString(R.string.user_center__register__password_not_num_text));
                }
            }
            return false;
        }

        // Reached only when the text is non-empty, parses as an int, has length 6 and holds only
        // digits.
        return true;
    }
}
