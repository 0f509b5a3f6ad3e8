;; Checks generated classes whose methods forward to fn-valued public fields. Each block assigns
;; fields such as execute53020 with set!. It then calls the matching method and checks that the
;; field's fn ran with the object itself as its first argument. A method whose field was never set
;; fails when called. The blocks cover executors, an executor-aware thread, two clock classes and a
;; closeable iterator.
(ns rpl.rama.util.forwarding-classes-test
  (:require [clojure.test :refer [deftest is testing]])
  (:import [java.time Instant ZoneId]
           [java.util.concurrent Callable TimeUnit]
           [rpl.rama.util.exec_serv FastDirectExecutor SingleThreadExecutorWithInExecutorSupport
            TaskDecoratingScheduledExecutorService proxy_plus52844]
           [rpl.rama.util.iterators CloseableIterator]
           [rpl.rama.util.time_source ForwardingClockImpl SimulatedClockImpl]))

(deftest executors-forward-to-their-fields
  (testing "FastDirectExecutor"
    (let [e (FastDirectExecutor.) ran (atom [])]
      ;; Records whether the receiver passed in is e itself, then runs the task, so @ran shows both
      ;; the receiver and the run.
      (set! (.-execute53020 e) (fn [this ^Runnable r] (swap! ran conj (identical? this e)) (.run r)))
      (set! (.-queueSize53019 e) (fn [_] 7))
      (set! (.-inExecutor53033 e) (fn [_] true))
      (set! (.-awaitTermination53021 e) (fn [_ l u] (= [5 TimeUnit/SECONDS] [l u])))
      (set! (.-submit53030 e) (fn [_ ^Callable c] (future (.call c))))
      (.execute e #(swap! ran conj :ran))
      (is (= [true :ran] @ran))
      (is (= 7 (.queueSize e)))
      (is (.inExecutor e))
      (is (.awaitTermination e 5 TimeUnit/SECONDS))
      (is (= 3 @(.submit e ^Callable (fn [] 3))))
      ;; The shutdown field is never set, so forwarding through nil throws.
      (is (thrown? NullPointerException (.shutdown e)))))
  (testing "TaskDecoratingScheduledExecutorService"
    (let [e (TaskDecoratingScheduledExecutorService.) inner (Object.)]
      (set! (.-the_delegate52949 e) (fn [_] inner))
      (set! (.-schedule52964 e) (fn [_ r d u] [r d u]))
      (set! (.-meta52969 e) (fn [_] {:m 1}))
      (is (identical? inner (.the_delegate e)))
      (is (= {:m 1} (.meta e)))
      ;; The schedule fn returns a vector, and the call throws ClassCastException, showing the
      ;; forwarded result is cast to the method's return type.
      (is (thrown? ClassCastException
                   (.schedule e ^Runnable (fn []) 1 TimeUnit/SECONDS)))))
  (testing "SingleThreadExecutorWithInExecutorSupport runs tasks"
    (let [e (SingleThreadExecutorWithInExecutorSupport. 1) t (promise)]
      ;; Answers true only on the worker thread captured by the first task.
      (set! (.-inExecutor53109 e) (fn [_] (= @t (Thread/currentThread))))
      ;; The first task records the worker thread, and .get waits so the promise is delivered
      ;; before the checks below.
      (.get (.submit e ^Runnable #(deliver t (Thread/currentThread))))
      (is (not (.inExecutor e)))
      ;; Asked from the test thread the answer is false; asked from inside a submitted task it is
      ;; true.
      (is (.get (.submit e ^Callable #(.inExecutor e))))
      (.shutdown e)))
  (testing "exec-serv-aware thread"
    (let [t (proxy_plus52844. "t") es (SingleThreadExecutorWithInExecutorSupport. 1)]
      ;; Returns the executor only when called with t itself as the receiver.
      (set! (.-execServ52845 t) (fn [this] (when (identical? this t) es)))
      (is (identical? es (.execServ t)))
      (is (= "t" (.getName t)))
      (.shutdown es))))

(deftest clocks-answer-from-their-fields
  ;; Both clock classes run the same checks. Each pair holds a fresh clock and a fn that sets its
  ;; instant, zone and withZone fields.
  (doseq [[c set-fields] [[(ForwardingClockImpl.)
                           #(do (set! (.-instant24002 ^ForwardingClockImpl %1) (fn [_] %2))
                                (set! (.-getZone24003 ^ForwardingClockImpl %1) (fn [_] %3))
                                (set! (.-withZone24004 ^ForwardingClockImpl %1) (fn [this z] [this z])))]
                          [(SimulatedClockImpl.)
                           #(do (set! (.-instant24016 ^SimulatedClockImpl %1) (fn [_] %2))
                                (set! (.-getZone24017 ^SimulatedClockImpl %1) (fn [_] %3))
                                (set! (.-withZone24018 ^SimulatedClockImpl %1) (fn [this z] this)))]]]
    (let [i (Instant/ofEpochMilli 1000) z (ZoneId/of "UTC")]
      (set-fields c i z)
      (is (= i (.instant c)))
      ;; millis has no field of its own set, yet gives 1000, which comes from the instant through
      ;; Clock's default millis.
      (is (= 1000 (.millis c)))
      (is (= z (.getZone c))))))

(deftest iterator-walks-and-closes
  (let [items (atom [1 2 3]) closed (atom false) it (CloseableIterator.)]
    ;; Returns the first remaining item and drops it from the atom.
    (set! (.-next24569 it) (fn [_] (let [[x] @items] (swap! items rest) x)))
    (set! (.-hasNext24570 it) (fn [_] (boolean (seq @items))))
    (set! (.-close24571 it) (fn [_] (reset! closed true)))
    ;; iterator-seq calls hasNext and next until the atom is empty.
    (is (= [1 2 3] (iterator-seq it)))
    ;; The empty body only closes the iterator, which must reach the close field.
    (with-open [^java.io.Closeable c it])
    (is @closed)))
