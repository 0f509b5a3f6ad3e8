;; Applies replicated entries on the leader once enough in-sync replicas hold them, delivering
;; each request's applied promise with its entry, in offset order. It also promotes followers that
;; have caught up into the ISR (unless disabled) and calls the on-old-epoch-applied fn once the
;; previous epoch is applied.
(ns rpl.rama.distributed.daemon.worker.replication.leader.replog-applies
  (:require [rpl.rama.distributed.daemon.worker.replication.common :as rcommon]
            [rpl.rama.distributed.daemon.worker.replication.leader.cached-isr-set :as cisr-set]
            [rpl.rama.distributed.daemon.worker.replication.leader.fetch-state :as fetch-state]
            [rpl.rama.distributed.daemon.worker.replication.leader.impl :as limpl]
            [rpl.rama.distributed.daemon.worker.replication.replog-api :as replog-api]
            [rpl.rama.distributed.util.rama-component.core :as rcomponent]
            [rpl.rama.util.watchable-promise :as wp])
  (:import [java.util.concurrent ConcurrentLinkedQueue]))

(declare inform-of-more-work!)

;; The queue holds {:offset :applied-promise} requests. The volatiles hold the one-shot epoch
;; callback and the promotion switch.
(defrecord ReplogApplies [on-old-epoch-applied-fn-vol ^ConcurrentLinkedQueue leader-apply-requests-queue
                          isr-promotion-disabled?]
  rcomponent/Lifecycle
  (start [this _] (inform-of-more-work! this) this)
  ;; Stopping drops queued requests without delivering their applied promises.
  (stop [_ _] (.clear leader-apply-requests-queue)))

(defn mk-ReplogApplies [on-old-epoch-applied-fn-vol]
  (->ReplogApplies on-old-epoch-applied-fn-vol (ConcurrentLinkedQueue.) (volatile! false)))

(defn- isr-apply-offset
  "The offset below which at least min-isr in-sync replicas, the leader included, hold entries."
  [leader-next-offset]
  ;; Example: the leader is at 10, the followers report 7 and 4, and min-isr is 2. Sorted
  ;; descending this gives [10 7 4]; element 1 is 7, so offsets below 7 are held by at least two
  ;; replicas. With fewer known replicas than min-isr the result is 0 and nothing applies.
  (let [offsets (sort > (cons leader-next-offset
                              (map fetch-state/follower-next-entry-offset (cisr-set/isr-followers))))
        n (limpl/min-isr)]
    (if (>= (count offsets) n) (nth offsets (dec n)) 0)))

(defn inform-of-more-work!
  [{:keys [on-old-epoch-applied-fn-vol ^ConcurrentLinkedQueue leader-apply-requests-queue
           isr-promotion-disabled?]}]
  (let [replog (rcommon/replog)
        leader-next (replog-api/next-entry-offset replog)
        apply-below (isr-apply-offset leader-next)]
    (loop []
      ;; The loop stops at the first request not yet held widely enough. Requests must therefore be
      ;; queued in offset order, or later ones wait behind it.
      (when-let [{:keys [offset applied-promise]} (.peek leader-apply-requests-queue)]
        (when (< offset apply-below)
          (.poll leader-apply-requests-queue)
          ;; Each delivery first advances next-applied past its own offset, so a promise is only
          ;; seen after its entry counts as applied.
          (replog-api/applied! replog (inc offset) apply-below)
          (wp/deliver! applied-promise (replog-api/entry replog offset))
          (recur))))
    ;; Runs even when no request was applied, so the ISR apply offset still advances; the max
    ;; inside applied! leaves next-applied unchanged.
    (replog-api/applied! replog 0 apply-below)
    (when-not @isr-promotion-disabled?
      (doseq [r (fetch-state/followers)
              :when (and (not (cisr-set/in-isr? r))
                         ;; A follower whose next entry offset has reached the leader's next entry
                         ;; offset holds every entry, and is added to the ISR.
                         (>= (fetch-state/follower-next-entry-offset r) leader-next))]
        (cisr-set/add-isr-member! r)))
    (when-let [f @on-old-epoch-applied-fn-vol]
      (when (limpl/has-applied-previous-epoch? replog)
        ;; The volatile is cleared before the call, so the callback runs at most once, even if it
        ;; throws.
        (vreset! on-old-epoch-applied-fn-vol nil)
        (f)))))

(defn add-leader-apply-requests!
  [{:keys [^ConcurrentLinkedQueue leader-apply-requests-queue] :as replog-applies} requests]
  (.addAll leader-apply-requests-queue requests)
  (inform-of-more-work! replog-applies))

(defn disable-isr-promotion! [replog-applies]
  (vreset! (:isr-promotion-disabled? replog-applies) true))
