;; The library's example: one part a job, each printing what it computed from its input.
;; Run with: mvn -q -B compile clojure:run
(ns example.run
  (:require [rpl.rama.api3.parallel.pstate-schema :as psch]
            [rpl.rama.api3.parallel.pstate-schema.compatibility :as compat]
            [rpl.rama.platform.bytecode.types :as types])
  (:import [java.time Instant]
           [rpl.rama.util.exec_serv SingleThreadExecutorWithInExecutorSupport]
           [rpl.rama.util.iterators CloseableIterator]
           [rpl.rama.util.time_source SimulatedClockImpl]))

(defn part [title f]
  (println (str "== " title))
  (f))

(part "Schema compatibility (job 1)"
  (fn []
    (let [v psch/value-schema]
      (doseq [[cur new] [[(psch/->MapSchema (v String) (v Integer) nil) (psch/->MapSchema (v String) (v Number) nil)]
                         [(v java.util.ArrayList) (psch/->VectorSchema (v Object) false nil)]
                         [(v Number) (v Integer)]]]
        (println (:klass cur (type cur)) "->" (:klass new (type new)) ":"
                 (try (compat/validate-pstate-schemas-are-compatible* cur new true)
                      (catch clojure.lang.ExceptionInfo e (str "rejected: " (ex-message e)))))))))

(part "Continuation fragments, executors, clocks, iterator (jobs 6-9)"
  (fn []
    (println "volatile kept:" (let [v (volatile! 1)] (identical? v (types/continuation-fragment-volatile v)))
             "| fragment? of a fn:" (types/continuation-fragment? (fn [])))
    (let [e (SingleThreadExecutorWithInExecutorSupport. 1) t (promise)]
      (set! (.-inExecutor53109 e) (fn [_] (= @t (Thread/currentThread))))
      (.get (.submit e ^Runnable #(deliver t (Thread/currentThread))))
      (println "in executor from caller:" (.inExecutor e)
               "| from its task:" (.get (.submit e ^java.util.concurrent.Callable #(.inExecutor e))))
      (.shutdown e))
    (let [c (SimulatedClockImpl.)]
      (set! (.-instant24016 c) (fn [_] (Instant/ofEpochMilli 42000)))
      (println "simulated clock millis:" (.millis c)))
    (let [items (atom [:a :b]) it (CloseableIterator.)]
      (set! (.-next24569 it) (fn [_] (let [[x] @items] (swap! items rest) x)))
      (set! (.-hasNext24570 it) (fn [_] (boolean (seq @items))))
      (set! (.-close24571 it) (fn [_] (println "iterator closed")))
      (println "iterated:" (vec (iterator-seq it)))
      (.close it))))
