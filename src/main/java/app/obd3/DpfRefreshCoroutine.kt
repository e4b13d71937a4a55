/*
 * Polls four DPF readings every 2 seconds for as long as the given scope is active, passing each
 * command to fragment.obdHelper.m and handing the four results to a DpfUiUpdater run on the main
 * dispatcher. The commands are chosen once per refresh call from the resolved manufacturer.
 * Failures other than cancellation go to a ReadErrorUpdater on the main dispatcher, and the loop
 * keeps polling.
 */
package app.obd3

import com.garrinia.app.DpfFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import obd.AtCommandRequest
import kotlinx.coroutines.CancellationException

class DpfRefreshCoroutine(private val fragment: DpfFragment) {
    suspend fun refresh(scope: CoroutineScope) {
        val brand = VehicleSettings.resolveManufacturer()
        // VAG gets four distinct ObdPid commands, while every other make sends the same
        // ObdParameterSpec(2) for all four slots.
        val cmdAshSoot: AtCommandRequest = if (brand == VehicleMake.VAG) ObdPid(18) else ObdParameterSpec(2)
        val cmdRegenDist: AtCommandRequest = if (brand == VehicleMake.VAG) ObdPid(15) else ObdParameterSpec(2)
        val cmdSoot: AtCommandRequest = if (brand == VehicleMake.VAG) ObdPid(17) else ObdParameterSpec(2)
        val cmdDpfTemp: AtCommandRequest = if (brand == VehicleMake.VAG) ObdPid(16) else ObdParameterSpec(2)
        
        while (scope.isActive) {
            try {
                val valAsh = fragment.obdHelper.m(cmdAshSoot)
                val valRegenDist = fragment.obdHelper.m(cmdRegenDist)
                val valSoot = fragment.obdHelper.m(cmdSoot)
                val valTemp = fragment.obdHelper.m(cmdDpfTemp)
                withContext(Dispatchers.Main, DpfUiUpdater(fragment, valAsh, cmdAshSoot, valRegenDist, cmdRegenDist, valSoot, valTemp, cmdDpfTemp, null) as suspend CoroutineScope.() -> Any?)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the generic catch below cannot report it as a read
                // error and keep looping.
                throw e
            } catch (e: Exception) {
                withContext(Dispatchers.Main, ReadErrorUpdater(fragment, e, null) as suspend CoroutineScope.() -> Any?)
            }
            // The delay sits outside the try, so the 2000 ms pause follows both a successful read
            // and a failed one.
            delay(2000)
        }
    }
}
