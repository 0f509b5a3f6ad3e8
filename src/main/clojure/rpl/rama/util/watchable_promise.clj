;; A promise that calls watchers when it is delivered. A promise delivered with a Throwable has
;; failed; watchers see the value either way, before deref returns it.
(ns rpl.rama.util.watchable-promise)

(deftype WatchablePromise [state ^java.util.concurrent.CountDownLatch latch]
  clojure.lang.IDeref
  ;; Blocks until the latch is counted down, which happens only after the value is stored and every
  ;; watcher has run.
  (deref [_] (.await latch) (:value @state))
  clojure.lang.IBlockingDeref
  (deref [_ ms timeout-val]
    (if (.await latch ms java.util.concurrent.TimeUnit/MILLISECONDS) (:value @state) timeout-val))
  clojure.lang.IPending
  (isRealized [_] (zero? (.getCount latch)))
  clojure.lang.IFn
  (invoke [this v]
    ;; Only the first delivery changes the state. Later calls find :done? and return nil, so the
    ;; watchers run once. The new state drops the watcher list.
    (let [[old _] (swap-vals! state #(if (:done? %) % {:done? true :value v}))]
      (when-not (:done? old)
        ;; The finally block counts the latch down even if a watcher throws, so deref does not
        ;; hang. The watcher's exception still reaches the deliverer.
        (try (doseq [f (:watchers old)] (f v))
             (finally (.countDown latch)))
        this))))

(defn watchable-promise []
  (WatchablePromise. (atom {:done? false :watchers []}) (java.util.concurrent.CountDownLatch. 1)))

(defn deliver!
  "Delivers v unless already delivered; returns the promise, or nil when it was delivered before."
  [p v]
  (p v))

(defn delivered-promise [v]
  (doto (watchable-promise) (deliver! v)))

(defn failed? [v] (instance? Throwable v))

(defn watch
  "Calls f with the value once p is delivered (at once if it already is). Returns p."
  [f ^WatchablePromise p]
  (let [state (.state p)
        [old _] (swap-vals! state #(if (:done? %) % (update % :watchers conj f)))]
    (when (:done? old) (f (:value old)))
    p))

(defn watch-success [f p] (watch #(when-not (failed? %) (f %)) p))

(defn watch-failure [f p] (watch #(when (failed? %) (f %)) p))

(defn coerce-promise [x]
  (if (instance? WatchablePromise x) x (delivered-promise x)))

(defn fn-promise
  "A promise of (f v1 v2 …) once every promise in ps succeeds; a promise that f returns is
  followed. The first failure, or what f throws, fails it."
  [f & ps]
  (let [result (watchable-promise)
        step (fn step [done [p & more]]
               (if p
                 ;; Promises are watched one after another in order. Each success is appended to
                 ;; done, and the first failure delivers the result without watching the rest.
                 (watch #(if (failed? %) (deliver! result %) (step (conj done %) more)) p)
                 ;; With every value in hand, f is applied. For example, f + with promises of 1 and
                 ;; 2 yields 3. A thrown exception is delivered as the failure, and a returned
                 ;; promise is awaited through coerce-promise.
                 (let [v (try (apply f done) (catch Throwable e e))]
                   (watch #(deliver! result %) (coerce-promise v)))))]
    (step [] ps)
    result))
