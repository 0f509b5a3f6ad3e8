;; The current task thread's replication context and state. The context is a map of
;; {:replog :state :replication-system (atom) :force-min-isr-vol :replication-inspector
;;  :leader-isr (atom) :leader-event-handler (atom)}, found under :replication-context of the
;; task thread context.
(ns rpl.rama.distributed.daemon.worker.replication.common
  (:require [rpl.rama.distributed.core :as d]
            [rpl.rama.distributed.daemon.worker.replication.inspector :as inspector]
            [rpl.rama.distributed.daemon.worker.replication.replog-api :as replog-api]
            [rpl.rama.distributed.daemon.worker.replication.types :as rtypes]))

;; Builds a fresh context in which each mutable field is its own atom or volatile, so task threads
;; never share state. A nil inspector turns <<inspect! into a no-op.
(defn mk-replication-context
  [replog replication-inspector]
  {:replog replog
   :state (rtypes/mk-State)
   :replication-system (atom nil)
   :force-min-isr-vol (volatile! nil)
   :replication-inspector replication-inspector
   :leader-isr (atom nil)
   :leader-event-handler (atom nil)})

;; Every helper below goes through the dereferenced thread context. They must therefore run where
;; d/thread-context is a task thread's context, for example inside d/on-task-thread.
(defn thread-replication-context [] (:replication-context @(d/thread-context)))
(defn thread-replication-state [] (:state (thread-replication-context)))
(defn thread-replica-id [] (d/this-replica-id))
(defn replog [] (:replog (thread-replication-context)))

(defn- state [k] (get @(thread-replication-state) k))
;; Updates one key of the shared state atom and returns nil rather than the new state.
(defn- state! [k v] (swap! (thread-replication-state) assoc k v) nil)

(defn current-leader-epoch [] (state :current-leader-epoch))
(defn current-leader-epoch! [epoch] (state! :current-leader-epoch epoch))
(defn became-leader-end-offset! [offset] (state! :became-leader-end-offset offset))
(defn current-leader-start-time-millis! [millis] (state! :current-leader-start-time-millis millis))
(defn started? [] (boolean (state :replication-started?)))
;; Leadership is just a non-nil leader epoch, so clearing the epoch ends leader status.
(defn acting-as-leader? [] (some? (current-leader-epoch)))

(defn replog-current-epoch [] (replog-api/current-epoch (replog)))
;; Through the replog this also records the epoch's start offset, as the replog's next entry offset
;; at the time of the call.
(defn replog-current-epoch! [epoch] (replog-api/set-current-epoch! (replog) epoch))
(defn next-entry-offset [] (replog-api/next-entry-offset (replog)))
(defn next-applied-offset [] (replog-api/next-applied-offset (replog)))
(defn start-offset [] (replog-api/start-offset (replog)))
(defn replog-keep-offset [] (replog-api/keep-offset (replog)))
(defn isr-apply-offset [] (replog-api/isr-apply-offset (replog)))
(defn replog-epoch-start-offsets-map [] (replog-api/epoch-start-offsets-map (replog)))

(defn replication-system [] @(:replication-system (thread-replication-context)))
(defn replication-system! [system] (reset! (:replication-system (thread-replication-context)) system))
(defn update-replication-system! [f] (swap! (:replication-system (thread-replication-context)) f))

;; The common fields are assoc'd last, so they replace any same-named keys already in info.
(defn assoc-common-inspector-info [info]
  (assoc info
         :task-thread-id (d/task-thread-id)
         :replica-id (thread-replica-id)
         :leader-epoch (current-leader-epoch)))

(defn <<inspect!
  "Records info, with the common fields, when the thread's inspector is on."
  [info]
  (let [i (:replication-inspector (thread-replication-context))]
    (when (inspector/enabled? i)
      (inspector/collect!* i (assoc-common-inspector-info info)))))
