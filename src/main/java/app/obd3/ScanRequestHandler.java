/*
 * Packs several unrelated single-argument function references into one class, with kind choosing
 * which one a call runs against the bound receiver. Kinds 0 and 1 post a scan result to a
 * deep-scan fragment on the UI thread, and kind 2 flushes and closes a byte channel with the given
 * continuation. Kind 3 builds an OkHttp client for a Ktor engine from its config and a timeout
 * config. Any other kind cancels a coroutine job with the given cause.
 */
package app.obd3;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.garrinia.app.DeepScanFragment;

import io.ktor.client.engine.okhttp.OkHttpConfig;
import io.ktor.client.engine.okhttp.OkHttpEngine;
import io.ktor.client.plugins.HttpTimeoutConfig;
import io.ktor.utils.io.ByteChannel;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlinx.coroutines.JobSupport;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import app.tasks.FragmentUpdateTask;

public final class ScanRequestHandler extends FunctionReferenceImpl implements Function1 {
   /**
    * Fixed at construction. Each branch casts the receiver and the argument to its own types, so
    * kind and receiver type must match.
    */
   public final int kind;

   public ScanRequestHandler(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
      // The receiver passed here is the bound target that invoke reads as this.receiver.
      super(arity, receiver, owner, name, signature, flags);
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object argument) {
      Unit unit = Unit.INSTANCE;
      Object target = this.receiver;
      switch (this.kind) {
         case 0: {
            ScanResult update = (ScanResult) argument;
            Fragment fragment = (DeepScanFragment) target;
            Activity activity = fragment.getActivity();
            // getActivity() is null when the fragment is not attached; the update is then dropped
            // and Unit is still returned.
            if (activity != null) {
               // View changes must run on the UI thread, so the update is posted through the
               // activity rather than applied here.
               activity.runOnUiThread(new FragmentUpdateTask(fragment, 1, update));
            }
            return unit;
         }
         // Kind 1 behaves exactly like kind 0.
         case 1: {
            ScanResult update = (ScanResult) argument;
            Fragment fragment = (DeepScanFragment) target;
            Activity activity = fragment.getActivity();
            if (activity != null) {
               activity.runOnUiThread(new FragmentUpdateTask(fragment, 1, update));
            }
            return unit;
         }
         case 2: {
            Continuation continuation = (Continuation) argument;
            // Returns whatever flushAndClose returns, which may be a suspension marker if the
            // flush suspends.
            return ((ByteChannel) target).flushAndClose(continuation);
         }
         case 3: {
            HttpTimeoutConfig timeoutConfig = (HttpTimeoutConfig) argument;
            OkHttpConfig config = ((OkHttpEngine) target).getConfig();
            // Each engine starts from the shared prototype but gets a new Dispatcher, so engines
            // do not share a request queue.
            // The engine's shared prototype is private to Ktor; this builds the same client it holds.
            OkHttpClient prototype = new OkHttpClient.Builder().followRedirects(false).followSslRedirects(false).retryOnConnectionFailure(true).build();
            OkHttpClient.Builder builder = prototype.newBuilder();
            builder.dispatcher(new Dispatcher());
            // The engine's own config block runs after the new Dispatcher is set, so it can
            // replace it. The timeouts below run last and override any timeouts the block set.
            config.getConfig$ktor_client_okhttp().invoke(builder);
            // With no timeout config, the client keeps whatever timeouts the config block or the
            // builder defaults gave it.
            if (timeoutConfig != null) {
               Long connectTimeout = timeoutConfig.getConnectTimeoutMillis();
               if (connectTimeout != null) {
                  long millis = connectTimeout.longValue();
                  // an infinite timeout is passed to OkHttp as zero
                  builder.connectTimeout(millis == Long.MAX_VALUE ? 0L : millis, TimeUnit.MILLISECONDS);
               }
               Long socketTimeout = timeoutConfig.getSocketTimeoutMillis();
               if (socketTimeout != null) {
                  long millis = socketTimeout.longValue();
                  // One value sets both read and write timeouts; for example a socket timeout of
                  // 10000 gives 10-second read and write limits.
                  long timeout = millis == Long.MAX_VALUE ? 0L : millis;
                  TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                  builder.readTimeout(timeout, timeUnit);
                  builder.writeTimeout(timeout, timeUnit);
               }
            }
            // Each call returns a separate client with its own Dispatcher.
            return builder.build();
         }
         // Covers kind 4 and any other value: the argument is taken as the cause and the job
         // receiver is cancelled with it.
         default: {
            Throwable cause = (Throwable) argument;
            ((JobSupport) target).cancelCoroutine(cause);
            return unit;
         }
      }
   }
}
