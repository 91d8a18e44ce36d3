/*
 * Static helpers that connect reactive flows with coroutine jobs. They obtain a Scheduler from a
 * supplier, run undelivered-element handlers without letting their failures escape, and cancel or
 * check the Job stored in a CoroutineContext. They also attach a subscriber to a job's completion
 * and route undeliverable errors to the thread's uncaught-exception handler. A relative date label
 * formatter lives here too, and subclasses supply the onSubscribe and onError callbacks.
 */
package app.async

import android.content.res.Resources
import app.coroutines.CancellableJob
import app.coroutines.CoroutineExceptions
import app.coroutines.DisposableHandle
import app.coroutines.JobHandle
import app.coroutines.JobKey
import app.coroutines.ResumeAction
import app.coroutines.SubscriberContext
import app.reactive.Subscription
import app.scheduling.Scheduler
import app.scheduling.SchedulerSupplier
import app.util.ExceptionUtils
import io.reactivex.rxjava3.exceptions.CompositeException
import io.reactivex.rxjava3.exceptions.MissingBackpressureException
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException
import io.reactivex.rxjava3.exceptions.UndeliverableException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Objects
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.internal.UndeliveredElementException

abstract class RxSupport {

    abstract fun onSubscribe(subscription: Subscription)

    abstract fun onError(t: Throwable)

    companion object {

        // A null supplier result throws a NullPointerException inside the try, so it reaches
        // ExceptionUtils.wrap the same way as any exception from the supplier itself.
        fun createScheduler(sch: SchedulerSupplier): Scheduler {
            return try {
                val scheduler = sch.get()
                Objects.requireNonNull(scheduler, "Scheduler Supplier result can't be null") as Scheduler
            } catch (ex: Throwable) {
                throw ExceptionUtils.wrap(ex)
            }
        }

        fun callUndeliveredHandler(
            onUndeliveredElement: (Any?) -> Unit,
            element: Any?,
            context: CoroutineContext,
        ) {
            // Passing null as the accumulator means at most one exception comes back, and it goes
            // to the context's exception handler instead of propagating.
            val undeliveredException = callUndeliveredSafely(onUndeliveredElement, element, null)
            if (undeliveredException != null) {
                CoroutineExceptions.handleException(context, undeliveredException)
            }
        }

        fun callUndeliveredSafely(
            onUndeliveredElement: (Any?) -> Unit,
            element: Any?,
            undeliveredException: UndeliveredElementException?,
        ): UndeliveredElementException? {
            // When the handler succeeds, the accumulator is returned unchanged, so callers can
            // thread one exception through several elements.
            try {
                onUndeliveredElement(element)
            } catch (ex: Throwable) {
                // Only the first failure becomes the exception; later ones are attached as suppressed
                if (undeliveredException == null || undeliveredException.cause === ex) {
                    // A fresh exception also replaces the accumulator when ex is already its
                    // cause, instead of being added as suppressed.
                    return UndeliveredElementException("Exception in undelivered element handler for $element", ex)
                }
                undeliveredException.addSuppressed(ex)
            }
            return undeliveredException
        }

        fun cancelJob(context: CoroutineContext, cause: CancellationException?) {
            (context[JobKey.KEY] as JobHandle?)?.cancel(cause)
        }

        fun checkJobActive(context: CoroutineContext) {
            // A context without a Job counts as active and returns silently.
            val job = context[JobKey.KEY] as JobHandle? ?: return
            if (!job.isActive()) throw job.getCancellationException()
        }

        // Compares the date against cutoffs 7, 5 and 2 days before now. For example, 10 days ago
        // yields the month name, 6 days ago the last_week string, 3 days ago the last_next_5_days
        // string, and anything later the yesterday string.
        fun formatRelativeDate(resources: Resources, currentDate: Calendar): String {
            val date = currentDate.time
            val lastNext5Days = Calendar.getInstance()
            lastNext5Days.add(Calendar.DATE, -5)
            val lastWeek = Calendar.getInstance()
            lastWeek.add(Calendar.DATE, -7)
            val yesterday = Calendar.getInstance()
            yesterday.add(Calendar.DATE, -2)
            return if (currentDate.before(lastWeek)) {
                val formater = SimpleDateFormat("MMMM", Locale.getDefault())
                formater.format(date)
            } else if (currentDate.after(lastWeek) && currentDate.before(lastNext5Days)) {
                resources.getString(R.string.last_week)
            } else if (currentDate.after(lastNext5Days) && currentDate.before(yesterday))
                resources.getString(R.string.last_next_5_days) else resources.getString(R.string.yesterday)
        }

        fun subscribeTo(job: JobHandle, child: SubscriberContext): DisposableHandle? {
            // Cancellable jobs take the child directly; other jobs get a completion callback
            // wrapping it, with the child's own onCancelling flag.
            return if (job is CancellableJob) job.attachHandler(
                true,
                child
            ) else job.invokeOnCompletion(
                child.isOnCancelling(),
                true,
                ResumeAction(child)
            )
        }

        fun reportUndeliverable(throwable: Throwable?) {
            var throwable = throwable
            if (throwable == null) {
                throwable =
                    ExceptionUtils.createException("onError called with a null Throwable.")
            } else {
                // These exception types are reported as they are; any other non-null throwable is
                // wrapped in an UndeliverableException that keeps it as the cause.
                if (!(throwable is OnErrorNotImplementedException || throwable is MissingBackpressureException || throwable is IllegalStateException || throwable is NullPointerException || throwable is IllegalArgumentException || throwable is CompositeException)) {
                    throwable = UndeliverableException(
                        "The exception could not be delivered to the consumer because it has already canceled/disposed the flow or the exception has nowhere to go to begin with. Further reading: https://github.com/ReactiveX/RxJava/wiki/What's-different-in-2.0#error-handling | $throwable",
                        throwable
                    )
                }
            }

            throwable.printStackTrace()
            val currentThread = Thread.currentThread()
            // After the trace is printed, the error goes to the current thread's
            // uncaught-exception handler, which falls back to the thread group when none is set.
            currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, throwable)
        }
    }

}
