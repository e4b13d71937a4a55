/*
 * Builds the settings screen and ties each control to the private "app_prefs" SharedPreferences
 * and to shared LiveData sources. onViewCreated first copies stored values into the switches, text
 * fields, spinners and radio groups. It then attaches listener objects, which receive the views,
 * the preferences and the fragment itself. The vehicle section shares one Ref.BooleanRef guard
 * between populateSpinner and both vehicle listeners; populateSpinner sets it while it changes the
 * model spinner from code. PRO status is read from ProActivationManager when the view is created
 * and again on each resume, to update the subscribe button and the activity's badge.
 */
package com.garrinia.app;

import app.obd.decode.ResponseDecoder;

import androidx.core.content.ContextCompat;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.obd3.AiSettingsSaveListener;
import app.obd3.ButtonClickListener;
import app.obd3.ConnectionStateHolder;
import app.obd3.ConnectionTestListener;
import app.obd3.LanguageSelectionListener;
import app.obd3.LiveDataObserver;
import app.obd3.ManufacturerSelectionListener;
import app.obd3.ModelSelectionListener;
import app.obd3.ProActivationManager;
import core.ProxyGroupListener;
import app.obd3.SettingsClickListener;
import app.obd3.SettingsToggleListener;
import app.obd3.UiModeSwitchListener;
import app.obd3.VehicleMake;
import app.obd3.VehicleModelSelectionListener;
import app.obd3.VehicleSettings;

import detection.DetectedHeaderUpdater;


import kotlin.jvm.internal.Ref;


import app.vehicle.VehicleModels;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.io.CloseableKt;
import kotlin.text.Charsets;
import kotlin.jvm.internal.Intrinsics;

/**
 * The fragment declares no fields. All state lives in its views, the shared preferences and the
 * LiveData holders, so the static helpers take the fragment and the views as arguments.
 */
public final class SettingsFragment extends Fragment {
   // Writes the text as a plain text file into the public Downloads collection.
   public static final void saveToDownloads(SettingsFragment fragment, String fileName, String content) throws IOException {
      // A detached fragment has no context; the method then writes nothing and raises no error.
      Context context = fragment.getContext();
      if (context != null) {
         ContentResolver resolver = context.getContentResolver();
         ContentValues contentValues = new ContentValues();
         // The keys are MediaStore column names. The relative path files the entry under the
         // Downloads directory, and MediaStore.Downloads needs API level 29 or later.
         contentValues.put("_display_name", fileName);
         contentValues.put("mime_type", "text/plain");
         contentValues.put("relative_path", Environment.DIRECTORY_DOWNLOADS);
         Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
         // insert returns null when the provider refuses the entry, and openOutputStream may also
         // return null; in either case the method returns without writing and without reporting
         // it.
         if (uri != null) {
            OutputStream stream = resolver.openOutputStream(uri);
            if (stream != null) {
               try {
                  // The file is written as UTF-8 bytes.
                  byte[] bytes = content.getBytes(Charsets.UTF_8);
                  Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                  stream.write(bytes);
               } catch (Throwable e) {
                  // On a write failure the stream is closed through closeFinally with the original
                  // exception passed in, and that exception is then rethrown to the caller.
                  try {
                     throw e;
                  } finally {
                     // Kotlin's closeFinally closes the stream, and if closing also throws, it
                     // attaches that failure to e as a suppressed exception, so the write error
                     // remains the primary one.
                     CloseableKt.closeFinally(stream, e);
                  }
               }

               // This is reached only when the write succeeded; an IOException from close
               // propagates to the caller.
               stream.close();
            }
         }

      }
   }

   // The custom endpoint is shown only in the third proxy mode; the API key is hidden for the local provider.
   public static final void updateCustomFieldVisibility(MaterialButtonToggleGroup groupProxyMode, TextInputLayout tilCustomEndpoint,
         TextInputLayout tilApiKey, RadioGroup radioAiProvider) {
      // 0 is View.VISIBLE and 8 is View.GONE, so a hidden field also gives up its layout space.
      tilCustomEndpoint.setVisibility(groupProxyMode.getCheckedButtonId() == 2131230895 ? 0 : 8);
      tilApiKey.setVisibility(radioAiProvider.getCheckedRadioButtonId() != 2131231341 ? 0 : 8);
   }

   // Fills the model spinner for the given make; the guard flag is raised while the spinner is changed from code.
   public static final void populateSpinner(TextView label, Spinner spinner, Ref.BooleanRef guard, SettingsFragment fragment, VehicleMake make) {
      List models = VehicleModels.getModels(make);
      boolean empty = models.isEmpty();
      label.setVisibility(!empty ? 0 : 8);
      spinner.setVisibility(!empty ? 0 : 8);
      // With no models for the make, the label and spinner are both gone and the adapter is
      // cleared while the guard is set, so no stale list from a previous make remains.
      if (empty) {
         guard.element = true;
         spinner.setAdapter(null);
         guard.element = false;
         return;
      }

      // The shown list is one entry from a string resource followed by every model, so a visible
      // spinner always has models.size() + 1 rows.
      List items = CollectionsKt.plus((Collection) CollectionsKt.listOf(fragment.getString(2131821051)), (Iterable) models);
      ArrayAdapter adapter = new ArrayAdapter<>(fragment.requireContext(), android.R.layout.simple_spinner_item, items);
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      // The guard is set before setAdapter and stays set through setSelection, so both code-driven
      // changes happen while it is true; it is cleared only after the selection is applied.
      guard.element = true;
      spinner.setAdapter(adapter);
      // Example: with models [A, B, C] and a returned value of "B", indexOf gives 1 and the
      // selection is 2. A null return, or a value not in the list, gives selection 0, the leading
      // entry.
      String selectedModel = VehicleSettings.buildHeader(make);
      int modelIndex;
      if (selectedModel != null) {
         modelIndex = models.indexOf(selectedModel);
      } else {
         modelIndex = -1;
      }

      // Position 0 is the leading extra entry, so model positions are shifted by one.
      spinner.setSelection(modelIndex >= 0 ? modelIndex + 1 : 0);
      guard.element = false;
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself; passing the container still lets the root's layout parameters resolve.
      return inflater.inflate(2131427396, container, false);
   }

   @Override
   public final void onResume() {
      // Called before the badge and button refresh so the resume bookkeeping happens even when the
      // view is absent.
      super.onResume();
      this.updateProBadge();
      View rootView = getView();
      // getView is null when the view was never created or has already been destroyed, and the
      // button step is then skipped.
      if (rootView != null) {
         Button btnSubscribePro = (Button)rootView.findViewById(2131231630);
         if (btnSubscribePro != null) {
            // Rechecked on every resume so an activation made elsewhere disables the subscribe
            // button when the user comes back; a lapsed activation is not re-enabled here, only in
            // onViewCreated.
            if (ProActivationManager.INSTANCE.isActivationValid(this.requireContext())) {
               btnSubscribePro.setText((CharSequence)"✓ PRO Activated");
               btnSubscribePro.setEnabled(false);
            }
         }
      }
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      final SwitchMaterial switchDarkMode = (SwitchMaterial)view.findViewById(2131231454);
      final SwitchMaterial switchUiMode = (SwitchMaterial)view.findViewById(2131231455);
      // Every setting on this screen reads from and writes to this one private file. The defaults
      // used below (dark mode off, simple UI mode on) apply only when a key was never stored.
      final SharedPreferences prefs = this.requireActivity().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
      this.updateProBadge();
      // Stored values are applied before the listeners are attached on the following lines, so
      // setting the initial state does not trigger a listener.
      switchDarkMode.setChecked(prefs.getBoolean("dark_mode", false));
      switchUiMode.setChecked(prefs.getBoolean("ui_mode_facile", true));
      switchDarkMode.setOnCheckedChangeListener(new SettingsToggleListener(prefs, 0));
      switchUiMode.setOnCheckedChangeListener(new UiModeSwitchListener(prefs, this));
      final TextInputEditText etGeminiKey = (TextInputEditText)view.findViewById(2131230848);
      final TextInputEditText etGeminiModel = (TextInputEditText)view.findViewById(2131231211);
      final TextInputEditText etCustomEndpoint = (TextInputEditText)view.findViewById(2131231016);
      final TextInputLayout tilCustomEndpoint = (TextInputLayout)view.findViewById(2131231017);
      final TextInputLayout tilApiKey = (TextInputLayout)view.findViewById(2131230849);
      final Button btnSaveAi = (Button)view.findViewById(2131231377);
      final MaterialButtonToggleGroup groupProxyMode = (MaterialButtonToggleGroup)view.findViewById(2131231576);
      final Button btnTestConn = (Button)view.findViewById(2131230886);
      final TextView tvConnStatus = (TextView)view.findViewById(2131231625);
      final Button btnScan = (Button)view.findViewById(2131231044);
      final Button btnReset = (Button)view.findViewById(2131231086);
      Button btnSubscribePro = (Button)view.findViewById(2131231630);
      // The integer passed to SettingsClickListener picks the behaviour: 0 for the subscribe
      // button, 1 for scan, 2 for reset.
      btnSubscribePro.setOnClickListener(new SettingsClickListener(this, 0));
      // Text and enabled state are set in both branches, so a lapsed activation brings back the
      // subscribe label and re-enables the button.
      if (ProActivationManager.INSTANCE.isActivationValid(this.requireContext())) {
         btnSubscribePro.setText((CharSequence)"✓ PRO Activated");
         btnSubscribePro.setEnabled(false);
      } else {
         btnSubscribePro.setText((CharSequence)this.getString(2131821048));
         btnSubscribePro.setEnabled(true);
      }

      btnScan.setOnClickListener(new SettingsClickListener(this, 1));
      btnReset.setOnClickListener(new SettingsClickListener(this, 2));
      MutableLiveData connectionState = ConnectionStateHolder.connectionStateView;
      // Observers bound to the view lifecycle owner are removed when the view is destroyed, so a
      // recreated view does not collect duplicate observers on the shared LiveData.
      LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
      ResponseDecoder scanButtonHandler = new ResponseDecoder(14, btnScan);
      connectionState.observe(viewLifecycleOwner, new LiveDataObserver(scanButtonHandler, 1));
      // Missing keys give an empty API key, a fixed default model id and an empty custom endpoint.
      etGeminiKey.setText((CharSequence)prefs.getString("ai_api_key", ""));
      etGeminiModel.setText((CharSequence)prefs.getString("ai_model_id", "google/gemini-3.7-flash"));
      etCustomEndpoint.setText((CharSequence)prefs.getString("ai_custom_endpoint", ""));
      SwitchMaterial switchMute = (SwitchMaterial)view.findViewById(2131231456);
      switchMute.setChecked(prefs.getBoolean("mute_sound", false));
      switchMute.setOnCheckedChangeListener(new SettingsToggleListener(prefs, 1));
      Spinner spinnerLanguage = (Spinner)view.findViewById(2131231426);
      List languageNames = ArraysKt.asList(new String[]{this.getString(2131821036), this.getString(2131821037)});
      List languageCodes = ArraysKt.asList(new String[]{"en", "ru"});
      ArrayAdapter langAdapter = new ArrayAdapter<>(this.requireContext(), android.R.layout.simple_spinner_item, languageNames);
      langAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      spinnerLanguage.setAdapter(langAdapter);
      String currentLang = prefs.getString("app_language", "en");
      // Example: stored "ru" gives index 1; an unlisted code such as "de" gives -1, which falls
      // back to position 0; a null value is treated as "en".
      int langIndex = languageCodes.indexOf(currentLang != null ? currentLang : "en");
      spinnerLanguage.setSelection(langIndex < 0 ? 0 : langIndex);
      // The codes list is in the same order as the names list, so a spinner position maps straight
      // to its language code.
      spinnerLanguage.setOnItemSelectedListener(new LanguageSelectionListener(languageCodes, prefs, this));
      RadioGroup radioAiProvider = (RadioGroup)view.findViewById(2131231357);
      String provider = prefs.getString("ai_provider", "openrouter");
      // A null provider, or any string not listed, checks the same button as "openrouter".
      if (provider != null) {
         switch (provider) {
            case "anthropic":
               radioAiProvider.check(2131231325);
               break;
            case "custom":
               radioAiProvider.check(2131231331);
               break;
            case "gemini":
               radioAiProvider.check(2131231336);
               break;
            case "local":
               radioAiProvider.check(2131231341);
               break;
            case "gigachat":
               radioAiProvider.check(2131231337);
               break;
            case "openrouter":
               radioAiProvider.check(2131231348);
               break;
            default:
               radioAiProvider.check(2131231348);
               break;
         }
      } else {
         radioAiProvider.check(2131231348);
      }

      updateCustomFieldVisibility(groupProxyMode, tilCustomEndpoint, tilApiKey, radioAiProvider);
      // Stored modes 0, 1 and 2 map to the three toggle buttons; any other value leaves the group
      // in its inflated state.
      switch (prefs.getInt("ai_proxy_mode", 0)) {
         case 0:
            groupProxyMode.check(2131230894);
            break;
         case 1:
            groupProxyMode.check(2131230896);
            break;
         case 2:
            groupProxyMode.check(2131230895);
      }

      // This listener and ModelSelectionListener receive the same four views that
      // updateCustomFieldVisibility uses. Both are attached only after the provider and mode were
      // checked from preferences.
      ProxyGroupListener proxyGroupListener = new ProxyGroupListener(groupProxyMode, tilCustomEndpoint, tilApiKey, radioAiProvider);
      groupProxyMode.addOnButtonCheckedListener(proxyGroupListener);
      radioAiProvider.setOnCheckedChangeListener(new ModelSelectionListener(radioAiProvider, etGeminiModel, groupProxyMode, tilCustomEndpoint, tilApiKey));
      RadioGroup radioManufacturer = (RadioGroup)view.findViewById(2131231358);
      Button btnDetectHeader = (Button)view.findViewById(2131230912);
      TextView tvDetectedHeader = (TextView)view.findViewById(2131231497);
      TextView tvManufacturerLabel = (TextView)view.findViewById(2131231557);
      Spinner spinnerManufacturer = (Spinner)view.findViewById(2131231428);
      // The guard starts false. The model spinner's listener is attached before populateSpinner
      // runs, so populateSpinner's changes are made while the shared guard is set.
      Ref.BooleanRef guard = new Ref.BooleanRef();
      spinnerManufacturer.setOnItemSelectedListener(new VehicleModelSelectionListener(guard, this));
      // When the shared manufacturer source holds no value yet, VehicleMake.AUTO_DETECT is used.
      VehicleMake make = (VehicleMake)VehicleSettings.manufacturerSource.getValue();
      if (make == null) {
         make = VehicleMake.AUTO_DETECT;
      }

      // Buttons are chosen by enum ordinal. Ordinal 0 and any ordinal above 24 share the default
      // button, so adding or reordering VehicleMake constants shifts this mapping.
      switch (make.ordinal()) {
         case 0:
         default:
            radioManufacturer.check(2131231326);
            break;
         case 1:
            radioManufacturer.check(2131231351);
            break;
         case 2:
            radioManufacturer.check(2131231349);
            break;
         case 3:
            radioManufacturer.check(2131231330);
            break;
         case 4:
            radioManufacturer.check(2131231354);
            break;
         case 5:
            radioManufacturer.check(2131231327);
            break;
         case 6:
            radioManufacturer.check(2131231343);
            break;
         case 7:
            radioManufacturer.check(2131231352);
            break;
         case 8:
            radioManufacturer.check(2131231344);
            break;
         case 9:
            radioManufacturer.check(2131231345);
            break;
         case 10:
            radioManufacturer.check(2131231338);
            break;
         case 11:
            radioManufacturer.check(2131231350);
            break;
         case 12:
            radioManufacturer.check(2131231342);
            break;
         case 13:
            radioManufacturer.check(2131231332);
            break;
         case 14:
            radioManufacturer.check(2131231340);
            break;
         case 15:
            radioManufacturer.check(2131231339);
            break;
         case 16:
            radioManufacturer.check(2131231346);
            break;
         case 17:
            radioManufacturer.check(2131231334);
            break;
         case 18:
            radioManufacturer.check(2131231335);
            break;
         case 19:
            radioManufacturer.check(2131231329);
            break;
         case 20:
            radioManufacturer.check(2131231328);
            break;
         case 21:
            radioManufacturer.check(2131231355);
            break;
         case 22:
            radioManufacturer.check(2131231333);
            break;
         case 23:
            radioManufacturer.check(2131231353);
            break;
         case 24:
            radioManufacturer.check(2131231356);
      }

      // Uses the make resolved above, including the fallback.
      populateSpinner(tvManufacturerLabel, spinnerManufacturer, guard, this, make);
      MutableLiveData detectedSource = VehicleSettings.detectedSource;
      LifecycleOwner detectedOwner = this.getViewLifecycleOwner();
      DetectedHeaderUpdater headerUpdater = new DetectedHeaderUpdater(tvDetectedHeader, 1, this);
      // Bound to the view lifecycle like the connection-state observer, so updates stop once the
      // view is destroyed.
      detectedSource.observe(detectedOwner, new LiveDataObserver(headerUpdater, 1));
      btnDetectHeader.setOnClickListener(new ButtonClickListener(this, btnDetectHeader, tvDetectedHeader, 1));
      radioManufacturer.setOnCheckedChangeListener(new ManufacturerSelectionListener(this, tvManufacturerLabel, spinnerManufacturer, guard));
      // The test and save listeners receive the field views rather than their current text, so the
      // values present at click time are available to them.
      btnTestConn.setOnClickListener(new ConnectionTestListener(tvConnStatus, radioAiProvider, prefs, this, etGeminiKey, etGeminiModel, etCustomEndpoint, groupProxyMode));
      btnSaveAi.setOnClickListener(new AiSettingsSaveListener(radioAiProvider, prefs, this, etGeminiKey, etGeminiModel, etCustomEndpoint, groupProxyMode));
   }

   public final void updateProBadge() {
      FragmentActivity activity = this.getActivity();
      FragmentActivity mainActivity;
      // Only a MainActivity host is used; with any other host, or when the fragment is detached,
      // the badge is left as it is.
      if (activity instanceof MainActivity) {
         mainActivity = (MainActivity)activity;
      } else {
         mainActivity = null;
      }

      if (mainActivity != null) {
         TextView badge = (TextView)mainActivity.findViewById(2131231632);
         if (badge != null) {
            // A valid activation shows "PRO ✓" in dark green on light green and returns early; any
            // other result falls through to the FREE style.
            if (ProActivationManager.INSTANCE.isActivationValid(this.requireContext())) {
               badge.setText((CharSequence)"PRO ✓");
               badge.setTextColor(ContextCompat.getColor(this.requireContext(), android.R.color.holo_green_dark));
               badge.setBackgroundColor(ContextCompat.getColor(this.requireContext(), android.R.color.holo_green_light));
               return;
            }

            badge.setText((CharSequence)"FREE");
            badge.setTextColor(ContextCompat.getColor(this.requireContext(), android.R.color.darker_gray));
            // The PRO branch replaces the background with a plain colour, and this branch sets the
            // drawable resource again, so switching back to FREE restores the badge's original
            // look.
            badge.setBackgroundResource(2131165337);
         }
      }
   }
}
