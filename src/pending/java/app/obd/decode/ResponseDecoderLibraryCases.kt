/*
 * Library copy, not compiled: the cases of the R8-merged lambda class behind ResponseDecoder that are
 * kotlinx.serialization (1: ObjectSerializer, 3: TripleSerializer descriptors), Kotlin (20: TypeReference
 * projections) and Ktor client / kotlinx.coroutines lambdas (18: HttpClientConfig.install, 19, 22-28: engine and
 * job completion handlers). They read those libraries' private state; the libraries run their own copies and
 * nothing in the app creates these cases. Kept as decompiled; ResponseDecoder keeps the app's cases.
 */
package app.obd.decode

import attributes.AttributeMap
import channels.ResponseChannel
import app.engine.core.PipelineContext
import app.engine.core.PluginRegistry
import coroutines.CompletableJobHandle
import coroutines.EngineHandle
import coroutines.FailureResult
import coroutines.JobHandle
import descriptors.SerialDescriptorBuilder
import engine.JobHolder
import hooks.InstallHook
import lambdas.DescriptorBuilderLambda
import plugins.InstallScope
import plugins.LoggingSettings
import plugins.PluginKey
import plugins.ResponseValidatorBuilder
import plugins.ScopedAttribute
import plugins.ValidationRule
import resources.ResourceHolder
import serialization.EcuProtocol
import serialization.TripleSerializerData
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

/** The library lambdas R8 merged into ResponseDecoder, selected by [caseIndex]. */
class ResponseDecoderLibraryCases(@JvmField val caseIndex: Int, @JvmField val captured: Any?) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (caseIndex) {
            1 -> {
                val builder = value as SerialDescriptorBuilder
                captured as EcuProtocol
                builder.annotations = emptyList()
                Unit
            }

            3 -> {
                val builder = value as SerialDescriptorBuilder
                val tsd = captured as TripleSerializerData
                builder.element("first", tsd.firstSerializer.descriptor)
                builder.element("second", tsd.secondSerializer.descriptor)
                builder.element("third", tsd.thirdSerializer.descriptor)
                Unit
            }

            18 -> {
                val scope = value as PipelineContext
                // The installed-plugin map is created on first use and shared by later installs.
                // The config lookup uses !!, so a plugin without a registered configuration throws
                // here.
                val plugin = scope.attributes.computeIfAbsent(
                    PluginKey.installedPlugins,
                    DescriptorBuilderLambda(7)
                ) as AttributeMap
                val config = scope.config.pluginConfigurations[(captured as ScopedAttribute).getKey()]!!
                val installed = (captured as ScopedAttribute).prepare(config as (Any?) -> Any?)
                (captured as ScopedAttribute).install(
                    installed,
                    scope
                )
                // The plugin is recorded only after install returns, so a plugin whose install
                // throws never appears in the map.
                plugin.put((captured as ScopedAttribute).getKey(), installed)
                Unit
            }

            19 -> {
                (captured as ResponseChannel).close()
                Unit
            }

            20 -> {
                val projection = value as KTypeProjection
                captured as TypeReference
                val variance = projection.variance
                val kt = projection.type
                when (variance) {
                    // A null variance marks a star projection.
                    null -> "*"
                    else -> {
                        val s = (kt as? TypeReference)?.asString(true) ?: kt.toString()
                        when (variance) {
                            KVariance.INVARIANT -> s
                            KVariance.IN -> "in $s"
                            KVariance.OUT -> "out $s"
                        }
                    }
                }
            }

            22 -> {
                (captured as ResourceHolder).close()
                Unit
            }

            23 -> {
                (captured as InstallHook).configure(value as InstallScope)
                Unit
            }

            24 -> {
                val builder = value as ResponseValidatorBuilder
                // Whether success is expected follows the registry's installed flag.
                builder.expectSuccess = (captured as PluginRegistry).installed
                builder.validators.add(ValidationRule(2, null))
                Unit
            }

            25 -> {
                (captured as JobHandle).complete()
                Unit
            }

            26 -> {
                val err = value as Throwable?
                if (err != null) {
                    LoggingSettings.logger.trace("Cancelling request because engine Job failed with error: $err")
                    (captured as CompletableJobHandle).cancel(
                        CancellationException("Engine failed").apply { initCause(err) }
                    )
                } else {
                    LoggingSettings.logger.trace("Cancelling request because engine Job completed")
                    (captured as CompletableJobHandle).complete()
                }
                Unit
            }

            27 -> {
                (captured as EngineHandle).dispose()
                Unit
            }

            28 -> {
                val err = value as Throwable?
                captured as JobHolder
                // A null error means success. Any other value completes the job exceptionally
                // without a cancellation flag.
                if (err == null) (captured.job as CompletableJobHandle).complete()
                else (captured.job as CompletableJobHandle).makeCompleting(FailureResult(err, false))
                Unit
            }
            else -> throw IllegalArgumentException("case $caseIndex")
        }
    }
}
