/*
 * Wraps a callback-based SwissPass login client so that token, login, logout, user-info,
 * registration and account-page requests come back as RxJava Singles and Completables. Each public
 * call returns a lazy source whose subscription issues one client request with a listener from
 * this class. The listener turns the response code into either a success value or an
 * RxSwissPassException, and may log or report an app error tagged with the caller's screen. Token
 * and login responses share handleResult. A PublishSubject carries string events for login start,
 * logout start and logout failure.
 */
package ch.sbb.prail2.client.android.data.swisspass

import ch.sbb.prail2.client.android.AnalyticsReporter
import ch.sbb.prail2.client.android.data.model.AppErrorCode
import ch.sbb.prail2.client.android.data.model.SwissPassAppError
import ch.sbb.prail2.client.android.data.swisspass.RxSwissPassException.Operation
import ch.sbb.swisspass.AuthResponse
import ch.sbb.swisspass.ResponseListener
import ch.sbb.swisspass.ScopeSet
import ch.sbb.swisspass.SwissPassLoginClient
import ch.sbb.swisspass.SwissPassPage
import ch.sbb.swisspass.TokenResponse
import ch.sbb.swisspass.UserInfo
import ch.sbb.swisspass.UserInfoResponse

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.subjects.PublishSubject

import timber.log.Timber

open class SwissPassRepository(private val client: SwissPassLoginClient) {

    /**
     * A PublishSubject keeps no history, so subscribers added through subscribeEvents only receive
     * events emitted after they subscribe.
     */
    private val eventBus = PublishSubject.create<String>()

    fun runIfAuthenticated(
        authenticationCallback: AuthenticationCallback,
        postExecutionScheduler: Scheduler = AndroidSchedulers.mainThread(),
        screen: String,
    ): Disposable {
        // ignoreElement drops the token, so the callback sees completion only when a valid token
        // was obtained; observeOn moves both callback paths to the given scheduler, which defaults
        // to the Android main thread.
        return getToken(screen)
            .ignoreElement()
            .observeOn(postExecutionScheduler)
            .subscribeWith(AuthCallbackObserver(authenticationCallback))
    }

    /**
     * Only delegates to runIfAuthenticated on the main-thread scheduler; it fetches a token and
     * does not start a login flow.
     */
    fun authenticate(authenticationCallback: AuthenticationCallback, screen: String): Disposable {
        return runIfAuthenticated(authenticationCallback, screen = screen)
    }

    fun subscribeEvents(consumer: Consumer<String>, observeScheduler: Scheduler): Disposable {
        return eventBus
            .observeOn(observeScheduler)
            .subscribe(consumer)
    }

    /**
     * Shared by TokenCallback and LoginCallback; completes the Single and picks the error code
     * from the operation.
     */
    private fun handleResult(
        result: TokenResponse,
        emitter: SingleEmitter<BearerToken>,
        operation: Operation,
        screen: String,
    ) {
        // Success needs both response code 0 and a non-null token; code 0 with a null token is
        // still treated as a failure.
        if (isSuccess(result) && hasToken(result)) {
            Timber.d("Valid token")
            emitter.onSuccess(BearerToken(result.token.orEmpty()))
        } else {
            Timber.d("Invalid token")
            // Only LOGIN and TOKEN reach this method in this class, so other operations would
            // produce no app error, but the Single would still fail.
            val appError = when (operation) {
                Operation.LOGIN -> SwissPassAppError(AppErrorCode.swissPass02, "${result.name ?: result.value} (errorCode: ${result.code})", "Login", screen)
                Operation.TOKEN -> SwissPassAppError(AppErrorCode.swissPass07, "${result.name ?: result.value} (errorCode: ${result.code})", "Request token", screen)
                else -> null
            }
            // Responses with code 20002 skip logging and reporting, yet the Single still fails
            // with RxSwissPassException.
            if (appError != null && result.code != 20002) {
                Timber.i(appError.exception())
                // Token failures (swissPass07) are only logged, while login failures (swissPass02)
                // are also sent to analytics.
                if (appError.appErrorCode != AppErrorCode.swissPass07) AnalyticsReporter.recordError(appError)
            }
            emitter.onError(RxSwissPassException(result, operation))
        }
    }

    /**
     * Single.create is lazy, so every subscription sends a new requestToken call, and nothing is
     * requested until someone subscribes.
     */
    open fun getToken(screen: String): Single<BearerToken> {
        return Single.create { emitter ->
            client.requestToken(false, TokenCallback(this@SwissPassRepository, emitter, screen))
        }
    }

    /**
     * blockingGet waits on the calling thread until the listener emits and throws the failure if
     * the token request fails, so it must not run on the main thread.
     */
    fun getTokenBlocking(): BearerToken {
        return getToken(screen = "").blockingGet()
    }

    /**
     * Each subscription sends a new user-info request; failures are logged with swissPass05 but
     * not reported to analytics.
     */
    open fun getUserInfo(screen: String): Single<UserInfo> {
        return Single.create { emitter ->
            client.requestUserInfo(UserInfoCallback(this, emitter, screen))
        }
    }

    private fun hasToken(result: TokenResponse) = result.token != null

    private fun isSuccess(result: AuthResponse) = result.code == 0

    fun login(screen: String): Single<BearerToken> {
        // The event fires when login() is called, not when the returned Single is subscribed, so
        // it is emitted even if the Single is never subscribed.
        eventBus.onNext("LOGIN_INITIATED")
        return Single.create { emitter ->
            client.requestLogin(ScopeSet(), LoginCallback(this@SwissPassRepository, emitter, screen))
        }
    }

    fun logout(screen: String): Completable {
        // As with login, LOGOUT_INITIATED is sent at call time, before any logout request is made.
        eventBus.onNext("LOGOUT_INITIATED")
        return Completable.create { emitter ->
            client.requestLogout(LogoutCallback(this, emitter, screen))
        }
    }

    fun manageAccount(screen: String): Completable {
        return openPage(SwissPassPage.ACCOUNT_MANAGEMENT, screen)
    }

    fun manageLoginData(screen: String): Completable {
        return openPage(SwissPassPage.LOGIN_DATA_MANAGEMENT, screen)
    }

    /**
     * andThen subscribes to the page request only after the token Single succeeds; a token failure
     * ends the Completable with that error, and the page is never opened.
     */
    private fun openPage(page: SwissPassPage, screen: String): Completable {
        return getToken(screen)
            .ignoreElement()
            .andThen(
                Completable.create { emitter ->
                    client.openSwissPass(page, OpenPageCallback(this@SwissPassRepository, emitter, page, screen))
                },
            )
    }

    /**
     * Registration needs no prior token, unlike openPage.
     */
    fun register(screen: String): Completable {
        return Completable.create { emitter ->
            client.requestRegistration(RegistrationCallback(this@SwissPassRepository, emitter, screen))
        }
    }

    interface AuthenticationCallback {
        fun onAuthenticated()
        fun onError(error: Throwable)
    }

    /**
     * Returned from subscribeWith as the Disposable, so disposing it stops later calls to the
     * AuthenticationCallback.
     */
    class AuthCallbackObserver(private val callback: AuthenticationCallback) : DisposableCompletableObserver() {
        override fun onComplete() {
            callback.onAuthenticated()
        }

        override fun onError(e: Throwable) {
            callback.onError(e)
        }
    }

    /**
     * Each instance holds the emitter of one subscription and passes the result to handleResult
     * tagged as TOKEN.
     */
    class TokenCallback(
        private val repository: SwissPassRepository,
        private val emitter: SingleEmitter<BearerToken>,
        private val screen: String,
    ) : ResponseListener<TokenResponse> {
        override fun onResult(result: TokenResponse) {
            repository.handleResult(result, emitter, Operation.TOKEN, screen)
        }
    }

    class UserInfoCallback(
        private val repository: SwissPassRepository,
        private val emitter: SingleEmitter<UserInfo>,
        private val screen: String,
    ) : ResponseListener<UserInfoResponse> {
        override fun onResult(result: UserInfoResponse) {
            // The error path is used both for non-zero codes and for a code of 0 that comes with
            // no userInfo.
            if (repository.isSuccess(result) && result.userInfo != null) {
                emitter.onSuccess(result.userInfo!!)
            } else {
                val appError = SwissPassAppError(AppErrorCode.swissPass05, "${result.name ?: result.value} (errorCode: ${result.code})", "Request user info", screen)
                Timber.i(appError.exception())
                emitter.onError(RxSwissPassException(result, Operation.USER_INFO))
            }
        }
    }

    /**
     * Same as TokenCallback but tagged LOGIN, so failures get swissPass02 and are reported to
     * analytics.
     */
    class LoginCallback(
        private val repository: SwissPassRepository,
        private val emitter: SingleEmitter<BearerToken>,
        private val screen: String,
    ) : ResponseListener<TokenResponse> {
        override fun onResult(result: TokenResponse) {
            repository.handleResult(result, emitter, Operation.LOGIN, screen)
        }
    }

    class LogoutCallback(
        private val repository: SwissPassRepository,
        private val emitter: CompletableEmitter,
        private val screen: String,
    ) : ResponseListener<AuthResponse> {
        override fun onResult(result: AuthResponse) {
            if (repository.isSuccess(result)) {
                emitter.onComplete()
            } else {
                val appError = SwissPassAppError(AppErrorCode.swissPass08, "${result.name ?: result.value} (errorCode: ${result.code})", "Logout", screen)
                Timber.e(appError.exception())
                AnalyticsReporter.recordError(appError)
                emitter.onError(RxSwissPassException(result, Operation.LOGOUT))
                // LOGOUT_ERROR is published only on failure and after the emitter has already
                // failed; a successful logout publishes no event.
                repository.eventBus.onNext("LOGOUT_ERROR")
            }
        }
    }

    class OpenPageCallback(
        private val repository: SwissPassRepository,
        private val emitter: CompletableEmitter,
        private val page: SwissPassPage,
        private val screen: String,
    ) : ResponseListener<AuthResponse> {
        override fun onResult(result: AuthResponse) {
            if (repository.isSuccess(result)) {
                emitter.onComplete()
            } else {
                // The message includes the page name, so failures from account management and
                // login-data management stay distinct.
                val appError = SwissPassAppError(AppErrorCode.swissPass09, "${result.name ?: result.value} (errorCode: ${result.code})", "Open SwissPass page ${page.name}", screen)
                Timber.e(appError.exception())
                AnalyticsReporter.recordError(appError)
                emitter.onError(RxSwissPassException(result, Operation.OPEN_WEB_VIEW))
            }
        }
    }

    class RegistrationCallback(
        private val repository: SwissPassRepository,
        private val emitter: CompletableEmitter,
        private val screen: String,
    ) : ResponseListener<AuthResponse> {
        override fun onResult(result: AuthResponse) {
            if (repository.isSuccess(result)) {
                emitter.onComplete()
            } else {
                // Code 20002 is neither logged nor reported here, matching handleResult, but the
                // Completable still fails.
                if (result.code != 20002) {
                    val appError = SwissPassAppError(AppErrorCode.swissPass04, "${result.name ?: result.value} (errorCode: ${result.code})", "Registration", screen)
                    Timber.e(appError.exception())
                    AnalyticsReporter.recordError(appError)
                }
                emitter.onError(RxSwissPassException(result, Operation.REGISTER))
            }
        }
    }
}
