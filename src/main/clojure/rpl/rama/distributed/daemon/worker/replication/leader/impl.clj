;; Leader-side replication helpers: they compute the minimum in-sync replica count, append batches
;; of replication requests to the replog, report leader offsets to replicas and check whether ISR
;; followers have caught up. Min ISR comes from the module option or a default tied to the
;; replication factor, optionally lowered by a forced value kept in the thread's replication
;; context. Appending gives requests consecutive offsets, writes them through the replog API and
;; pairs each entry with its persisted byte size. Most functions read the current thread's
;; replication context, so they must run where that context is set.
(ns rpl.rama.distributed.daemon.worker.replication.leader.impl
  (:require [rpl.rama.api :refer :all]
            [rpl.rama.api2.logging :as logging]
            [rpl.rama.distributed.core :as d]
            [rpl.rama.distributed.daemon.worker.replication.common :as rcommon]
            [rpl.rama.distributed.daemon.worker.replication.events :as revents]
            [rpl.rama.distributed.daemon.worker.replication.inspector :as inspector]
            [rpl.rama.distributed.daemon.worker.replication.leader.cached-isr-set :as cisr-set]
            [rpl.rama.distributed.daemon.worker.replication.leader.fetch-state :as fetch-state]
            [rpl.rama.distributed.daemon.worker.replication.replog-api :as replog-api]
            [rpl.rama.distributed.daemon.worker.replication.spi :as replication-spi]
            [rpl.rama.distributed.daemon.worker.replication.types :as rtypes]
            [rpl.rama.distributed.dynamic-options.core :as dyn]
            [rpl.rama.platform.context :as pcontext]
            [rpl.rama.util.helpers :refer :all]
            [rpl.rama.util.lang :as rul]))

;; Shorter arities fill in the replication factor, resolved dynamic options and the force-min-isr
;; volatile from the current thread.
(defn min-isr
  ([]
   (min-isr
     (:replication-factor (d/thread-module-instance-info))
     (d/thread-resolved-dynamic-options-vol)))

  ([replication-factor module-options-vol]
   (let [force-min-isr-vol (:force-min-isr-vol (rcommon/thread-replication-context))]
     (min-isr replication-factor module-options-vol force-min-isr-vol)))

  ([replication-factor module-options-vol force-min-isr-vol]
   (let [option-value (dyn/module-option module-options-vol dyn/REPLICATION-MIN-ISR)
         ;; a forced min ISR is only read on a task group context
         force-min-isr (if (pcontext/on-task-group-context?)
                         @force-min-isr-vol)
         effective-min-isr (if option-value
                             ;; A configured value is clamped to between 1 and the replication
                             ;; factor: option 5 with factor 3 gives 3, option 0 gives 1; the
                             ;; default for factor 3 is 2, and for factor 1 it is 1.
                             (max 1 (min option-value replication-factor))
                             ;; default value of min-isr: one less than replication-factor
                             (max 1 (dec replication-factor)))]
     ;; A forced value can only lower the result: effective 2 with forced 1 gives 1, while forced 3
     ;; leaves 2.
     (if force-min-isr
       (min effective-min-isr force-min-isr)
       effective-min-isr))))

;; min-isr honours this value only on a task group context, and nil turns the override off.
(defn force-min-isr!
  [min-isr]
  (let [force-min-isr-vol (:force-min-isr-vol (rcommon/thread-replication-context))]
    (vreset! force-min-isr-vol min-isr)))

;; no-op hook, called with the requests and the entries built from them
(defn hook:replog-append-all
  [_replication-requests _entries]
  nil)

(defn replog-append-all
  "Write a seq of [replication data task-id] tuples to the replog.
   Returns vec of ReplogEntrys that match replicated data."
  [replog replication-requests]
  ;; Starting one below the next offset makes the first vswap! inc yield it: next offset 10 with
  ;; three requests gives offsets 10, 11 and 12.
  (let [next-offset-vol (volatile! (dec (replog-api/next-entry-offset replog)))
        entries         (mapv (fn [replication-request]
                                (rtypes/->valid-ReplogEntry (vswap! next-offset-vol inc)
                                                            (:task-id replication-request)
                                                            (:replicated-data replication-request)))
                              replication-requests)]
    (hook:replog-append-all replication-requests entries)
    ;; Logged before appending, so the pair is the first offset to be written and the last one
    ;; assigned, both inclusive.
    (logging/trace "replog-append-all" [(replog-api/next-entry-offset replog) @next-offset-vol] "inclusive")
    (let [{:keys [records-num-bytes]} (replog-api/append-leader-entries replog entries)
          persisted-entries (mapv (fn [entry num-bytes]
                                    (rtypes/->valid-PersistedReplogEntry entry num-bytes))
                                  entries
                                  records-num-bytes)]
      ;; The walk over entries runs only when the inspector or trace logging is on; reduce is used
      ;; only for its side effects.
      (when (or (inspector/enabled?
                  (:replication-inspector (rcommon/thread-replication-context)))
                (logging/enabled? (logging/get-ns-logger) :trace))
        (reduce (fn [_ entry]
                  (when (inspector/enabled?
                          (:replication-inspector (rcommon/thread-replication-context)))
                    (inspector/collect!*
                      (:replication-inspector (rcommon/thread-replication-context))
                      (rcommon/assoc-common-inspector-info
                        {:op :append :offset (:offset entry) :type (rul/simple-class-name (:replicated-data entry))})))
                  (logging/trace "replog-append" {:entry (replication-spi/log-value entry)})
                  nil)
                nil
                entries))
      persisted-entries)))

;; Returns nil without a current leader epoch; epoch 0 counts as done, and later epochs need the
;; applied offset to reach the end offset of the previous epoch.
(defn has-applied-previous-epoch?
  [replog]
  (when-let [epoch (rcommon/current-leader-epoch)]
    (or (zero? epoch)
        (>= (replog-api/next-applied-offset replog)
            (replog-api/end-offset-for-epoch replog (dec epoch))))))

(defn min-leader-available-offset
  []
  {:post [(have! (partial <= -1) %)]}
  (rcommon/replog-keep-offset))

;; The one-argument form passes nil as the first forwarded offset.
(defn leader-offsets
  ([replica-id] (leader-offsets replica-id nil))
  ([replica-id first-forwarded-offset]
   (revents/->valid-LeaderOffsets
     (rcommon/next-applied-offset)
     (min-leader-available-offset)
     (rcommon/replog-current-epoch)
     (cisr-set/in-isr? replica-id)
     first-forwarded-offset)))

(defn isr-followers-fully-applied?
  []
  ;; Excluding the leader means an ISR holding only the leader yields true, because every? is true
  ;; on an empty seq; a follower that is ahead or behind fails the equality check.
  (let [isr-replica-ids (cisr-set/isr-replica-ids)
        followers (remove #{(rcommon/thread-replica-id)} isr-replica-ids)
        follower-offsets (mapv fetch-state/follower-next-applied-offset followers)]
    (logging/debug "isr-followers-fully-applied?" {:followers followers :follower-offsets follower-offsets
                                                   :leader-replica-id (rcommon/thread-replica-id)
                                                   :next-applied-offset (rcommon/next-applied-offset)})
    (every? (partial = (rcommon/next-applied-offset))
            follower-offsets)))
