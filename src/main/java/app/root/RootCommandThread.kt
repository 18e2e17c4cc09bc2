package app.root

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import app.screen.RootScreenOff
import app.settings2.GlobalState
import de.rallero.glimpse.App
import app.ui.ProblemReporter
import app.events.EventBus
import app.events.EventType
import app.shell.RootShell
import java.io.IOException
import java.util.concurrent.TimeoutException
import app.shell.RootDeniedException

class RootCommandThread(private val callback: RootCommandQueue) : HandlerThread("RootHandlerThread"), Handler.Callback {
   private val globalState = GlobalState.getInstance()

   init {
      // Started on construction, so the thread's looper exists once the constructor returns.
      start()
   }

   override fun handleMessage(message: Message): Boolean {
      // Messages with any other code are ignored but still reported as handled.
      if(message.what!=100)
         return true
      val request = message.obj
      if(request is RootScreenOff) {
         var success = false
         var shell: RootShell? = null
         try {
            // Assigned before turnScreenOff so a shell opened before a failure is still closed below.
            shell = RootShell.getShell(10000, 0)
            RootScreenOff.turnScreenOff(globalState, shell)
            globalState.logger.log("ROOT", "root command done, result true")
            // Set only after turnScreenOff returns, so any of the caught failures leaves it false.
            success = true
         } catch(e: IOException) {
            globalState.logger.log("ROOT", "root command failed $e")
         } catch(e: TimeoutException) {
            globalState.logger.log("ROOT", "root command failed $e")
         } catch(e: RootDeniedException) {
            globalState.logger.log("ROOT", "root command failed $e")
         }
         if(!success) {
            // The root command failed: the pending screen off is cancelled
            request.controller.onRootCommandFailed()
            EventBus.instance.post(EventType.SCREEN_OFF_CANCELLED, null)
            ProblemReporter.reportProblem(App.context)
         }
         if(shell != null) {
            try {
               // Runs whether or not the command succeeded. Close errors are discarded, so they
               // cannot change the outcome.
               shell.close()
            } catch(e: Exception) {
            }
         }
      }
      return true
   }

}
