;; Stand-in for the cluster runtime's task thread context (not part of this project). A task
;; thread's context is an atom of a map, installed on the running thread with
;; with-thread-context:
;;   :task-thread-id :task-ids :current-task-id :module-name :module-instance-id
;;   :module-instance-info {:replication-factor :replica-id :topology-types-map}
;;   :dynamic-options-vol  (see rpl.rama.distributed.dynamic-options.core)
;;   :metastore :worp-client :replication-context :time-source :tick-service :task-group-exec
;;   :conf :queue :event-tags :current-topology-id
(ns rpl.rama.distributed.core
  (:require [rpl.rama.api2.logging :as logging]
            [rpl.rama.util.stopwatch :as stopwatch]))

(def ^ThreadLocal context (ThreadLocal.))

(def LOW-LATENCY-CATEGORY :low-latency)

(defn mk-task-thread-context [m] (atom m))

(defn thread-context [] (.get context))

(defmacro with-thread-context [ctx & body]
  `(let [old# (thread-context)]
     (.set context ~ctx)
     (try ~@body (finally (.set context old#)))))

(defn on-task-thread
  "Runs f in the context on its :task-group-exec, the task thread; returns what f returns."
  [ctx f]
  (.get (.submit ^java.util.concurrent.ExecutorService (:task-group-exec @ctx)
                 ^Callable #(with-thread-context ctx (f)))))

(defn- ctx [k] (get @(or (thread-context) (throw (IllegalStateException. "not on a task thread"))) k))

(defn current-task-id [] (ctx :current-task-id))
(defn set-current-task-id! [task-id] (swap! (thread-context) assoc :current-task-id task-id) nil)
(defn set-current-event-tags! [tags] (swap! (thread-context) assoc :event-tags tags) nil)
(defn task-thread-id [] (ctx :task-thread-id))
(defn current-topology-id [] (ctx :current-topology-id))
(defn task-thread-task-ids [] (ctx :task-ids))
(defn thread-module-instance-info [] (ctx :module-instance-info))
(defn this-replica-id [] (:replica-id (thread-module-instance-info)))
(defn this-module-name [] (ctx :module-name))
(defn this-module-instance-id [] (ctx :module-instance-id))
(defn thread-resolved-dynamic-options-vol [] (ctx :dynamic-options-vol))
(defn thread-global-metastore [] (ctx :metastore))
(defn thread-global-worp-client [] (ctx :worp-client))
(defn current-task-thread-queue [] (ctx :queue))
(defn thread-current-time-millis [] (System/currentTimeMillis))
(defn thread-mk-stopwatch [] (stopwatch/mk-stopwatch))

(defn current-task-group-context-dependencies []
  (-> @(thread-context)
      (select-keys [:tick-service :conf :dynamic-options-vol :task-group-exec :replication-context
                    :time-source :worp-client :task-thread-id])
      (assoc :immutable-module-instance-info (thread-module-instance-info))))

(def ^:private last-logged (atom {}))

(defn throttled-log!
  "Logs at most once a second for each key."
  [level k msg data]
  (let [now (System/currentTimeMillis)
        [old _] (swap-vals! last-logged #(if (< (- now (get % k 0)) 1000) % (assoc % k now)))]
    (when (<= 1000 (- now (get old k 0)))
      (logging/log* (logging/get-ns-logger) level [msg data]))))
