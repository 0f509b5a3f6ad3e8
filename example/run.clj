;; The library's example: one part a job, each printing what it computed from its input.
;; Run with: mvn -q -B compile clojure:run
(ns example.run
  (:require [rpl.rama.api1.layers.unification :as uni]
            [rpl.rama.api1.layers.unification.target]
            [rpl.rama.api3.parallel.pstate-schema :as psch]
            [rpl.rama.api3.parallel.pstate-schema.compatibility :as compat]
            [rpl.rama.distributed.core :as d]
            [rpl.rama.distributed.core-protocols :as cp]
            [rpl.rama.distributed.daemon.worker.replication.common :as rcommon]
            [rpl.rama.distributed.daemon.worker.replication.leader :as leader]
            [rpl.rama.distributed.daemon.worker.replication.leader.impl :as limpl]
            [rpl.rama.distributed.daemon.worker.replication.replog-api :as replog-api]
            [rpl.rama.distributed.daemon.worker.replication.spi :as spi]
            [rpl.rama.distributed.meta-store.rama-meta-store :as rms]
            [rpl.rama.distributed.pobject.data-depot.topology.mirror-resync-agent :as resync-agent]
            [rpl.rama.distributed.pobject.data-depot.topology.types :as dttypes]
            [rpl.rama.distributed.topology.microbatch.replicate :as microbatch]
            [rpl.rama.distributed.topology.streaming.manager :as smanager]
            [rpl.rama.distributed.worp.client :as worp-client]
            [rpl.rama.java-api.ops :as ops]
            [rpl.rama.platform.bytecode.types :as types]
            [rpl.rama.platform.core :as platform])
  (:import [com.rpl.rama.ops OutputCollector RamaFunction2 RamaOperation2]
           [java.time Instant]
           [java.util.concurrent Executors ExecutorService ScheduledExecutorService]
           [rpl.rama.util.exec_serv SingleThreadExecutorWithInExecutorSupport]
           [rpl.rama.util.iterators CloseableIterator]
           [rpl.rama.util.time_source SimulatedClockImpl]))

;; Prints the part's heading, then calls f with no arguments right away. Each part therefore runs
;; eagerly while the namespace loads, in file order, and a part that throws stops the parts after
;; it.
(defn part [title f]
  (println (str "== " title))
  (f))

(part "Schema compatibility"
  (fn []
    (let [v psch/value-schema]
      ;; Each pair is an existing schema and a proposed new one. The validator is given both, plus
      ;; the literal true passed through as shown.
      (doseq [[cur new] [[(psch/->MapSchema (v String) (v Integer) nil) (psch/->MapSchema (v String) (v Number) nil)]
                         [(v java.util.ArrayList) (psch/->VectorSchema (v Object) false nil)]
                         [(v Number) (v Integer)]]]
        ;; A ValueSchema prints its stored class name under :klass; other records lack that key, so
        ;; their record type is printed instead. A rejection surfaces as an ExceptionInfo and is
        ;; printed as its message; any other exception type would still propagate.
        (println (:klass cur (type cur)) "->" (:klass new (type new)) ":"
                 (try (compat/validate-pstate-schemas-are-compatible* cur new true)
                      (catch clojure.lang.ExceptionInfo e (str "rejected: " (ex-message e)))))))))

(defn task-thread
  "A task thread of module m, task group 0, replica 0 of 3, with followers 1 and 2 in process."
  [extra]
  ;; Replicas 1 and 2 are registered as in-process followers under keys [0 r], task 0 and replica
  ;; r, so forwarding to them never leaves this JVM.
  (let [worp (worp-client/mk-worp-client)]
    (doseq [r [1 2]] (worp-client/register-replica! worp [0 r] (worp-client/in-process-follower r)))
    ;; merge lets callers override or add keys, for example :event-intent :etl in the resync part.
    ;; The metastore lists replicas 0, 1 and 2 as the ISR of module "m", instance "i", task 0. The
    ;; returned context is dereferenced later with @ctx.
    (d/mk-task-thread-context
     (merge {:task-thread-id 0 :task-ids [0] :current-task-id 0 :module-name "m" :module-instance-id "i"
             :module-instance-info {:replication-factor 3 :replica-id 0 :topology-types-map {}}
             :dynamic-options-vol (volatile! {})
             :metastore (rms/mk-metastore {:isr {["m" "i" 0] #{0 1 2}}})
             :worp-client worp
             :task-group-exec (Executors/newSingleThreadExecutor)
             :replication-context (rcommon/mk-replication-context (replog-api/mk-replog) nil)}
            extra))))

;; A minimal Replicable whose metric collectors are plain keywords, enough to pass to
;; leader/replicate! here.
(def replicable
  (reify spi/Replicable
    (duration-metric-collector [_] :duration)
    (failure-metric-collector [_] :failure)
    (replog-entry-size-metric-collector [_] :size)))

(part "Leader replication and its helpers"
  (fn []
    (let [ctx (task-thread {}) started (promise)]
      ;; Leader replication is started on the task thread; its :> output delivers the promise.
      (d/on-task-thread ctx #(leader/start-leader-replication! {:> (fn [] (deliver started true))} (fn [])))
      ;; The one-second deref timeout makes "started:" print false rather than hang if :> is never
      ;; called.
      (println "started:" (deref started 1000 false) "| min-isr:" (d/on-task-thread ctx limpl/min-isr))
      (doseq [{:keys [replog-entry-promise applied-promise]}
              ;; mapv forces all three replicate! calls to run inside the task thread call. Each
              ;; result is a map holding a replog-entry promise and an applied promise,
              ;; dereferenced afterwards on this thread.
              (d/on-task-thread ctx #(mapv (fn [v] (leader/replicate! replicable v nil)) ["a" "b" "c"]))]
        (println "offset" (:offset (:replog-entry @replog-entry-promise))
                 "applied" (:replicated-data @applied-promise)))
      (println "followers fully applied:" (d/on-task-thread ctx limpl/isr-followers-fully-applied?))
      ;; After stop-replication!, replication-ready? is read on the task thread. The executor is
      ;; then shut down so its thread does not linger.
      (d/on-task-thread ctx leader/stop-replication!)
      (println "stopped, ready:" (d/on-task-thread ctx leader/replication-ready?))
      (.shutdown ^ExecutorService (:task-group-exec @ctx)))))

(part "Mirror depot resync agent"
  (fn []
    (let [ctx (task-thread {:event-intent :etl}) started (promise)
          ticks (Executors/newSingleThreadScheduledExecutor)
          partition (dttypes/->MirrorDataDepotPartition
                     :depot {0 {:resync-required? true} 1 {:resync-required? false}} (atom nil)
                     {0 [7 50 41 :last-record]} {})]
      ;; The consumers atom is set before the resync runs, so the print after the sleep shows what
      ;; the resync changed. Before it, topology-1 of :depot maps index 0 to 3.
      (reset! smanager/consumers {[:depot "topology-1"] {0 3}})
      (d/on-task-thread ctx #(leader/start-leader-replication! {:> (fn [] (deliver started true))} (fn [])))
      @started
      ;; The agent is stored in the partition's atom before init runs, so init can find it there.
      (reset! (:resync-agent partition) (resync-agent/mk-resync-agent 0 ticks nil partition))
      (d/on-task-thread ctx #(cp/init-after-task-globals-setup! partition))
      ;; The agent works asynchronously on the ticks executor. The fixed 500 ms pause is what lets
      ;; its run finish before the results below are printed.
      (Thread/sleep 500)
      (println "consumers after resync (index 0 from last offset 41):" @smanager/consumers)
      (println "replicated:" (map (comp type :replicated-data)
                                  ;; Lists the type of each replicated payload in the replog, from
                                  ;; offset 0 to the end.
                                  (replog-api/entries (:replog (:replication-context @ctx)) 0)))
      (.shutdownNow ^ScheduledExecutorService ticks)
      (.shutdown ^ExecutorService (:task-group-exec @ctx)))))

(part "Unification compiler target"
  (fn []
    (println "passes run in order:" (:passes (platform/compile uni/UnificationCompiler {})))))

;; Calls op with an output map whose :> appends each emit's argument list to a vector, then returns
;; that vector. Two emits of 1 and then 2 give [(1) (2)]. Only emits made before op returns are
;; seen.
(defn emits [op & args]
  (let [out (atom [])]
    (apply op {:> (fn [& vs] (swap! out conj vs))} args)
    @out))

(part "Java API ops"
  (fn []
    (println "explode-map:" (emits ops/explode-map {:a 1 :b 2 :c 3})
             "| range>-int 0 3:" (emits ops/range>-int 0 3)
             "| plus-int:" (ops/plus-int 1 2 3) (class (ops/plus-int 1 2 3)))
    ;; The Java operation emits a one-element Object array holding a times b.
    (let [java-op (reify RamaOperation2
                    (invoke [_ collector a b] (.emit ^OutputCollector collector (object-array [(* a b)]))))]
      (println "Java operation 6 x 7 emits:"
               ;; The :> callback receives the wrapped operation and calls it at once with the
               ;; collecting output map and the arguments 6 and 7. The product of 42 therefore
               ;; reaches emits' collector.
               (emits (fn [outs] (ops/wrap-java-rama-operation {:> #(% outs 6 7)} java-op 2)))))
    (println "Java function converted:"
             ;; The converted RamaFunction2 is called as an ordinary Clojure function of two
             ;; arguments.
             ((ops/convert-function (reify RamaFunction2 (invoke [_ a b] (str a b)))) "a" "b"))))

(part "Microbatch replication"
  (fn []
    (let [ctx (task-thread {}) started (promise) reset (promise)]
      (d/on-task-thread ctx #(leader/start-leader-replication! {:> (fn [] (deliver started true))} (fn [])))
      @started
      ;; The reset promise receives :replicated on success, or the exception passed to :failed>.
      (d/on-task-thread ctx #(microbatch/replicate-reset-entry!& {:> (fn [] (deliver reset :replicated))
                                                                  :failed> (fn [e] (deliver reset e))}
                                                                 "topology-1" {:version-num 1} false 1000))
      (println "reset entry:" @reset)
      (println "transform entries durable at offsets:"
               (map (comp :offset :replog-entry)
                    @(d/on-task-thread ctx #(microbatch/write-transform-entries!
                                             "topology-1" {:version-num 1} [[0 0 [[:a] [:b]] false] [0 0 "value"]]))))
      (.shutdown ^ExecutorService (:task-group-exec @ctx)))))

(part "Continuation fragments, executors, clocks, iterator"
  (fn []
    ;; Checks that continuation-fragment-volatile returns the very same volatile it was given.
    (println "volatile kept:" (let [v (volatile! 1)] (identical? v (types/continuation-fragment-volatile v)))
             "| fragment? of a fn:" (types/continuation-fragment? (fn [])))
    (let [e (SingleThreadExecutorWithInExecutorSupport. 1) t (promise)]
      ;; The field holds a fn that reports true only on the thread captured by the first task. The
      ;; .get on that submit waits until the promise is delivered, so the fn never blocks on an
      ;; empty promise.
      (set! (.-inExecutor53109 e) (fn [_] (= @t (Thread/currentThread))))
      (.get (.submit e ^Runnable #(deliver t (Thread/currentThread))))
      (println "in executor from caller:" (.inExecutor e)
               "| from its task:" (.get (.submit e ^java.util.concurrent.Callable #(.inExecutor e))))
      (.shutdown e))
    (let [c (SimulatedClockImpl.)]
      ;; The field's fn always returns an Instant of 42000 epoch milliseconds, and .millis is read
      ;; against it.
      (set! (.-instant24016 c) (fn [_] (Instant/ofEpochMilli 42000)))
      (println "simulated clock millis:" (.millis c)))
    (let [items (atom [:a :b]) it (CloseableIterator.)]
      ;; The next fn yields the head of the atom's items and drops it. The hasNext fn is true while
      ;; items remain, so iterator-seq reads :a and then :b.
      (set! (.-next24569 it) (fn [_] (let [[x] @items] (swap! items rest) x)))
      (set! (.-hasNext24570 it) (fn [_] (boolean (seq @items))))
      (set! (.-close24571 it) (fn [_] (println "iterator closed")))
      (println "iterated:" (vec (iterator-seq it)))
      ;; iterator-seq never closes the iterator, so close is called explicitly.
      (.close it))))
