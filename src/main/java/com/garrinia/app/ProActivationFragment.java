/*
 * Runs the license activation screen. onViewCreated binds the status card, code field, buttons,
 * progress bar, message and device ID views, calls refreshStatus once to draw the current state,
 * then attaches ProActivationClickListener instances with codes 0 to 4. refreshStatus reads the
 * tier, device ID and activation code from ProActivationManager. For the two paid tiers it locks
 * the screen, and for tier 0 it unlocks it. setBusy, showMessage and clearMessage are public
 * helpers that change only the bound views, so each of them needs onViewCreated to have run first.
 */
package com.garrinia.app;

import androidx.core.content.ContextCompat;

import kotlin.NoWhenBranchMatchedException;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.obd3.LicenseTier;
import app.obd3.ProActivationClickListener;
import app.obd3.ProActivationManager;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ProActivationFragment extends Fragment {
    /**
     * These fields are null until onViewCreated assigns them; reading one earlier makes the
     * Intrinsics check throw UninitializedPropertyAccessException naming the field.
     */
    public TextInputEditText etActivationCode;

    public TextInputLayout inputLayoutActivationCode;

    public MaterialButton btnActivate;

    public ProgressBar progressBar;

    public TextView tvMessage;

    public MaterialCardView cardStatus;

    public TextView tvStatusValue;

    public MaterialButton btnBuyCode;

    public TextView tvDeviceId;

    /**
     * The layout is inflated without attaching it to the container; the views are bound later, in
     * onViewCreated.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(2131427394, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Each of these nine lookups goes through checkNotNullExpressionValue, so a layout missing
        // any of the IDs fails at once, here, rather than at first use.
        View findViewById = view.findViewById(2131230965);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.cardStatus = (MaterialCardView) findViewById;
        View findViewById2 = view.findViewById(2131231620);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.tvStatusValue = (TextView) findViewById2;
        View findViewById3 = view.findViewById(2131231080);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.etActivationCode = (TextInputEditText) findViewById3;
        View findViewById4 = view.findViewById(2131231568);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.inputLayoutActivationCode = (TextInputLayout) findViewById4;
        View findViewById5 = view.findViewById(2131230881);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.btnActivate = (MaterialButton) findViewById5;
        View findViewById6 = view.findViewById(2131231315);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.progressBar = (ProgressBar) findViewById6;
        View findViewById7 = view.findViewById(2131231611);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        this.tvMessage = (TextView) findViewById7;
        View findViewById8 = view.findViewById(2131230883);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(...)");
        this.btnBuyCode = (MaterialButton) findViewById8;
        View findViewById9 = view.findViewById(2131231599);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(...)");
        this.tvDeviceId = (TextView) findViewById9;
        // The two pay buttons are not stored in fields. refreshStatus finds them again through
        // getView(), so they may be absent without causing a crash.
        MaterialButton btnPay149 = (MaterialButton) view.findViewById(2131230906);
        MaterialButton btnPay999 = (MaterialButton) view.findViewById(2131230897);
        // refreshStatus must run after all nine fields are assigned, because it reads every one of
        // them. It also runs before any listener is attached, so the first state shown comes from
        // ProActivationManager alone.
        refreshStatus();
        // Codes 0 and 1 go to the two pay buttons, 2 to activate, 3 to buy code and 4 to the
        // device ID text, and each listener also gets this fragment. Unlike the guarded lookups in
        // refreshStatus, these two calls need both pay buttons present, or they throw
        // NullPointerException.
        btnPay149.setOnClickListener(new ProActivationClickListener(this, 0));
        btnPay999.setOnClickListener(new ProActivationClickListener(this, 1));
        MaterialButton materialButton = this.btnActivate;
        if (materialButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnActivate");
            materialButton = null;
        }
        materialButton.setOnClickListener(new ProActivationClickListener(this, 2));
        MaterialButton materialButton2 = this.btnBuyCode;
        if (materialButton2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnBuyCode");
            materialButton2 = null;
        }
        materialButton2.setOnClickListener(new ProActivationClickListener(this, 3));
        TextView textView = this.tvDeviceId;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvDeviceId");
            textView = null;
        }
        textView.setOnClickListener(new ProActivationClickListener(this, 4));
    }

    /**
     * Redraws the screen from the stored license state. It calls requireContext, so it throws
     * IllegalStateException if the fragment is not attached, and it needs the fields set by
     * onViewCreated.
     */
    public final void refreshStatus() {
        List entries = ProActivationManager.INSTANCE.getServerUrls();
        LicenseTier tier = ProActivationManager.INSTANCE.getSubscriptionTier(requireContext());
        String deviceId = ProActivationManager.INSTANCE.getDeviceId(requireContext());
        TextView textView = this.tvDeviceId;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvDeviceId");
            textView = null;
        }
        // The device ID is written before the switch, so it is refreshed for every tier, including
        // the unlocked state.
        textView.setText(deviceId);
        // The branch depends on the enum constant's declaration position, not its name. Ordinal 2
        // is the PRO+ subscription, 1 the perpetual PRO license and 0 the state in which
        // activation is offered, so reordering the LicenseTier constants changes which layout is
        // shown.
        switch (tier.ordinal()) {
            // Ordinal 2 uses hard-coded colours and literal text instead of resources, so its look
            // does not follow the theme or resource qualifiers.
            case 2:
                TextView textView2 = this.tvStatusValue;
                if (textView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvStatusValue");
                    textView2 = null;
                }
                textView2.setText("👑 PRO+ (Подписка активна)");
                TextView textView3 = this.tvStatusValue;
                if (textView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvStatusValue");
                    textView3 = null;
                }
                textView3.setTextColor(Color.parseColor("#7A5200"));
                MaterialCardView materialCardView = this.cardStatus;
                if (materialCardView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cardStatus");
                    materialCardView = null;
                }
                materialCardView.setCardBackgroundColor(Color.parseColor("#FFF1B8"));
                // The stored activation code is put into the field, and then the field and the
                // activate button are disabled. The code stays visible but cannot be edited or
                // submitted while this state holds.
                String activationCode = ProActivationManager.INSTANCE.getActivationCode(requireContext());
                TextInputEditText textInputEditText = this.etActivationCode;
                if (textInputEditText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etActivationCode");
                    textInputEditText = null;
                }
                textInputEditText.setText(activationCode);
                TextInputEditText textInputEditText2 = this.etActivationCode;
                if (textInputEditText2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etActivationCode");
                    textInputEditText2 = null;
                }
                // Disabling after setText keeps the stored code visible in the locked field.
                textInputEditText2.setEnabled(false);
                MaterialButton materialButton2 = this.btnActivate;
                if (materialButton2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnActivate");
                    materialButton2 = null;
                }
                materialButton2.setEnabled(false);
                MaterialButton materialButton3 = this.btnActivate;
                if (materialButton3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnActivate");
                    materialButton3 = null;
                }
                materialButton3.setText("👑 PRO+ Активен");
                MaterialButton materialButton4 = this.btnBuyCode;
                if (materialButton4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnBuyCode");
                    materialButton4 = null;
                }
                // 8 is View.GONE, so the buy button and both pay buttons are removed from the
                // layout and take no space.
                materialButton4.setVisibility(8);
                // getView() can be null if this runs after the view is destroyed, so the lookup is
                // guarded instead of cast straight away.
                View rootView = getView();
                MaterialButton materialButton5 = rootView != null ? (MaterialButton) rootView.findViewById(2131230906) : null;
                if (materialButton5 != null) {
                    materialButton5.setVisibility(8);
                }
                View rootView2 = getView();
                MaterialButton materialButton6 = rootView2 != null ? (MaterialButton) rootView2.findViewById(2131230897) : null;
                if (materialButton6 != null) {
                    materialButton6.setVisibility(8);
                }
                // Passing false selects the green, non-error colour in showMessage.
                showMessage("Подписка PRO+ с расширенной ИИ-диагностикой активна!", false);
                return;
            // Ordinal 1 takes the same steps as ordinal 2, but it takes its text from string
            // resources and its colours from the platform holo palette.
            case 1:
                TextView textView4 = this.tvStatusValue;
                if (textView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvStatusValue");
                    textView4 = null;
                }
                textView4.setText("⚡ PRO (Бессрочная лицензия)");
                TextView textView5 = this.tvStatusValue;
                if (textView5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvStatusValue");
                    textView5 = null;
                }
                textView5.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.holo_green_dark));
                MaterialCardView materialCardView2 = this.cardStatus;
                if (materialCardView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cardStatus");
                    materialCardView2 = null;
                }
                materialCardView2.setCardBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.holo_green_light));
                // As in ordinal 2, the stored code fills the field before the field is locked.
                String activationCode2 = ProActivationManager.INSTANCE.getActivationCode(requireContext());
                TextInputEditText textInputEditText3 = this.etActivationCode;
                if (textInputEditText3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etActivationCode");
                    textInputEditText3 = null;
                }
                textInputEditText3.setText(activationCode2);
                TextInputEditText textInputEditText4 = this.etActivationCode;
                if (textInputEditText4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etActivationCode");
                    textInputEditText4 = null;
                }
                textInputEditText4.setEnabled(false);
                MaterialButton materialButton7 = this.btnActivate;
                if (materialButton7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnActivate");
                    materialButton7 = null;
                }
                materialButton7.setEnabled(false);
                MaterialButton materialButton8 = this.btnActivate;
                if (materialButton8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnActivate");
                    materialButton8 = null;
                }
                materialButton8.setText(getString(2131820931));
                MaterialButton materialButton9 = this.btnBuyCode;
                if (materialButton9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnBuyCode");
                    materialButton9 = null;
                }
                materialButton9.setVisibility(8);
                View rootView3 = getView();
                MaterialButton materialButton10 = rootView3 != null ? (MaterialButton) rootView3.findViewById(2131230906) : null;
                if (materialButton10 != null) {
                    materialButton10.setVisibility(8);
                }
                View rootView4 = getView();
                MaterialButton materialButton11 = rootView4 != null ? (MaterialButton) rootView4.findViewById(2131230897) : null;
                if (materialButton11 != null) {
                    materialButton11.setVisibility(8);
                }
                // Unlike ordinal 2, the success message comes from a string resource, checked
                // non-null before it is passed on.
                String string = getString(2131820934);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                showMessage(string, false);
                return;
            // Ordinal 0 undoes the locks: the field and activate button are enabled again, and the
            // code text is left untouched, so anything already typed stays.
            case 0:
                TextView textView6 = this.tvStatusValue;
                if (textView6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvStatusValue");
                    textView6 = null;
                }
                textView6.setText(getString(2131820950));
                TextView textView7 = this.tvStatusValue;
                if (textView7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvStatusValue");
                    textView7 = null;
                }
                // Grey text on a light card sets this state apart from the two paid colour
                // schemes.
                textView7.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.darker_gray));
                MaterialCardView materialCardView3 = this.cardStatus;
                if (materialCardView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cardStatus");
                    materialCardView3 = null;
                }
                materialCardView3.setCardBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.background_light));
                TextInputEditText textInputEditText5 = this.etActivationCode;
                if (textInputEditText5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etActivationCode");
                    textInputEditText5 = null;
                }
                textInputEditText5.setEnabled(true);
                MaterialButton materialButton12 = this.btnActivate;
                if (materialButton12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnActivate");
                    materialButton12 = null;
                }
                materialButton12.setEnabled(true);
                MaterialButton materialButton13 = this.btnActivate;
                if (materialButton13 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnActivate");
                    materialButton13 = null;
                }
                materialButton13.setText(getString(2131820930));
                MaterialButton materialButton14 = this.btnBuyCode;
                if (materialButton14 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnBuyCode");
                    materialButton14 = null;
                }
                // 0 is View.VISIBLE, which brings back the buy button and, where they exist, both
                // pay buttons that a paid state hid.
                materialButton14.setVisibility(0);
                View rootView5 = getView();
                MaterialButton materialButton15 = rootView5 != null ? (MaterialButton) rootView5.findViewById(2131230906) : null;
                if (materialButton15 != null) {
                    materialButton15.setVisibility(0);
                }
                View rootView6 = getView();
                MaterialButton materialButton16 = rootView6 != null ? (MaterialButton) rootView6.findViewById(2131230897) : null;
                if (materialButton16 != null) {
                    materialButton16.setVisibility(0);
                }
                // No message is shown or cleared in this branch, so text left by an earlier
                // showMessage call stays on screen.
                return;
            // Reached only for an ordinal above 2, such as a fourth LicenseTier constant. It
            // throws NoWhenBranchMatchedException after the device ID has already been updated, so
            // the other views keep their earlier state.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Switches the progress bar and the inputs together. true makes the bar visible (0) and
     * disables the activate button and code field, and false hides the bar (8) and enables both.
     */
    public final void setBusy(boolean isBusy) {
        ProgressBar progressBar = this.progressBar;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
            progressBar = null;
        }
        progressBar.setVisibility(isBusy ? 0 : 8);
        MaterialButton materialButton2 = this.btnActivate;
        if (materialButton2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnActivate");
            materialButton2 = null;
        }
        // The field and button are enabled whatever the tier, so setBusy(false) during a paid tier
        // removes the lock set by refreshStatus until refreshStatus runs again.
        materialButton2.setEnabled(!isBusy);
        TextInputEditText textInputEditText = this.etActivationCode;
        if (textInputEditText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etActivationCode");
            textInputEditText = null;
        }
        textInputEditText.setEnabled(!isBusy);
    }

    /**
     * Sets the message text, makes it visible and colours it dark red when isError is true and
     * dark green otherwise. The colour lookup uses requireContext, so it throws if the fragment is
     * detached.
     */
    public final void showMessage(String text, boolean isError) {
        TextView textView = this.tvMessage;
        TextView textView2 = null;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvMessage");
            textView = null;
        }
        textView.setText(text);
        TextView textView3 = this.tvMessage;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvMessage");
            textView3 = null;
        }
        textView3.setVisibility(0);
        TextView textView4 = this.tvMessage;
        if (textView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvMessage");
        } else {
            textView2 = textView4;
        }
        textView2.setTextColor(isError ? ContextCompat.getColor(requireContext(), android.R.color.holo_red_dark) : ContextCompat.getColor(requireContext(), android.R.color.holo_green_dark));
    }

    /**
     * Only hides the message with View.GONE. The old text stays in the view until the next
     * showMessage call replaces it.
     */
    public final void clearMessage() {
        TextView textView = this.tvMessage;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvMessage");
            textView = null;
        }
        textView.setVisibility(8);
    }
}
