;; The leader's copy of its task group's ISR, held in the replication context.
(ns rpl.rama.distributed.daemon.worker.replication.leader.cached-isr-set
  (:require [rpl.rama.distributed.daemon.worker.replication.common :as rcommon]
            [rpl.rama.distributed.daemon.worker.replication.isr-set :as isr-set]
            [rpl.rama.util.watchable-promise :as wp]))

;; The cache is nil until initialise-leader-isr-members! sees the metastore promise deliver, and
;; again after clear-leader-replication-state!.
(defn- cache [] (:leader-isr (rcommon/thread-replication-context)))

(defn initialise-leader-isr-members!
  "Loads the ISR from the metastore; returns a promise of it."
  []
  (let [c (cache)]
    ;; The cache is set inside the mapping fn, so it stays nil until the metastore promise
    ;; delivers.
    (wp/fn-promise #(reset! c (set %)) (isr-set/isr-replica-ids))))

(defn isr-replica-ids [] @(cache))
;; Excludes this replica; a nil cache gives an empty set.
(defn isr-followers [] (disj (set (isr-replica-ids)) (rcommon/thread-replica-id)))
(defn in-isr? [replica-id] (contains? (set (isr-replica-ids)) replica-id))
(defn add-isr-member! [replica-id] (swap! (cache) conj replica-id))
(defn clear-leader-replication-state! [] (reset! (cache) nil))
