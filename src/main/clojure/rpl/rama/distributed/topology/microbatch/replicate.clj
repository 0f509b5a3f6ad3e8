;; Replog entries of a microbatch attempt and their replication through the task's leader: a
;; reset entry when an attempt starts, apply and value entries for its transforms, and a commit
;; entry whose event runs a fragment once the commit is replicated. Transform tuples are
;; [task-id tgid paths diffed-transform?] (an apply entry) or [task-id tgid value] (a value entry).
(ns rpl.rama.distributed.topology.microbatch.replicate
  (:require [rpl.rama.api :refer :all]
            [rpl.rama.api2.logging :as logging]
            [rpl.rama.distributed.core :as d]
            [rpl.rama.distributed.daemon.worker.replication.common :as rcommon]
            [rpl.rama.distributed.daemon.worker.replication.leader :as leader]
            [rpl.rama.distributed.daemon.worker.replication.spi :as spi]
            [rpl.rama.distributed.dynamic-options.core :as dyn]
            [rpl.rama.distributed.exceptions :as dexceptions]
            [rpl.rama.util.watchable-promise :as wp]))

(deframafn microbatch-phase-timeout-millis [!topology-id]
  (:> (dyn/topology-option (d/thread-resolved-dynamic-options-vol)
                           !topology-id
                           dyn/TOPOLOGY-MICROBATCH-PHASE-TIMEOUT-MILLIS)))

(deframafn ^:private create-reset-entry [!topology-id *attempt !relax-strict-assertions?]
  (:> {:entry :microbatch-reset :topology-id !topology-id :attempt *attempt
       :relax-strict-assertions? !relax-strict-assertions?}))

(deframafn ^:private create-apply-entry
  [!topology-id *attempt !task-id !tgid *paths *offsets *diffed-transform?]
  (:> {:entry :microbatch-apply :topology-id !topology-id :attempt *attempt :task-id !task-id
       :tgid !tgid :paths *paths :offsets *offsets :diffed-transform? *diffed-transform?}))

(deframafn ^:private create-value-entry [!topology-id *attempt !task-id !tgid *value]
  (:> {:entry :microbatch-value :topology-id !topology-id :attempt *attempt :task-id !task-id
       :tgid !tgid :value *value}))

(deframafn ^:private create-commit-entry
  [!topology-id *attempt *tgids !event-dag-id %after-frag *expected-offsets !relax-strict-assertions?]
  (:> {:entry :microbatch-commit :topology-id !topology-id :attempt *attempt :tgids *tgids
       :event-dag-id !event-dag-id :expected-offsets *expected-offsets
       :relax-strict-assertions? !relax-strict-assertions?}))

;; A microbatch attempt (a map, such as {:version-num 3}) is what its entries replicate for.
(extend-protocol spi/Replicable
  clojure.lang.IPersistentMap
  (duration-metric-collector [_] [:microbatch :duration])
  (failure-metric-collector [_] [:microbatch :failure])
  (replog-entry-size-metric-collector [_] [:microbatch :replog-entry-size]))

;; Pairs each attempt path with an offset, counting up from start-offset.
(defn- attempt-paths-with-offsets [start-offset attempt-paths]
  (map vector attempt-paths (iterate inc start-offset)))

;; Apply entries take their paths' offsets from the replog's next entry offset on, in tuple order.
(deframafn ^:private create-transform-entries [!topo-id *attempt *tuples]
  (attempt-paths-with-offsets (rcommon/next-entry-offset)
                              (mapcat #(when (= 4 (count %)) (nth % 2)) *tuples)
                              :> *paths-with-offsets)
  (:> (first
       (reduce (fn [[entries offsets] [task-id tgid x diffed-transform? :as tuple]]
                 (if (= 4 (count tuple))
                   [(conj entries (create-apply-entry !topo-id *attempt task-id tgid x
                                                      (mapv second (take (count x) offsets))
                                                      diffed-transform?))
                    (drop (count x) offsets)]
                   [(conj entries (create-value-entry !topo-id *attempt task-id tgid x)) offsets]))
               [[] *paths-with-offsets]
               *tuples))))

(deframaop replicate-reset-entry!&
  "Emits if reset was *fully* successfully replicated. Of course success
   implies that all replication entries in the replog at the time of
   invocation were successfully replicated and applied, as well.

   All other outcomes emit on :failed>."
  [!topology-id {:keys [!version-num] :as *attempt} !relax-strict-assertions? !timeout-millis]
  (logging/debug "replicate-reset-entry!&" {:topology-id !topology-id :version-num !version-num})
  (<<if (not (leader/replication-ready?))
    (:failed> (dexceptions/->ReplicationFailed "Replication not ready" {:topology-id !topology-id}))
   (else>)
    (create-reset-entry !topology-id *attempt !relax-strict-assertions? :> *entry)
    (leader/replicate! *attempt *entry !topology-id :> {:keys [*applied-promise]})
    (promise> *applied-promise
              {:timeout-millis !timeout-millis :emit-exceptions-on-failed? true}
              :failed> *exc :>> (:failed> *exc)
              :> _)
    (:>)))

(deframafn write-transform-entries!
  "Create replog entries for microbatch transforms.
  Return a promise that is fulfilled when replication entries are made locally
  durable, and crucially **NOT** when entries are fully replicated/applied."
  [!topology-id *attempt *tuples]
  (create-transform-entries !topology-id *attempt *tuples :> *entries)
  (:> (apply wp/fn-promise vector
             (mapv #(:replog-entry-promise (leader/replicate! *attempt % !topology-id)) *entries))))

(defn- hook:replicate-commit-entry-event-impl [_metadata]
  nil)

;; Replicates the commit entry, then runs %after-frag once the entry is applied.
(deframaop ^:private replicate-commit-entry-event-impl
  [!topology-id *attempt *tgids !event-dag-id %after-frag !relax-strict-assertions?]
  (create-commit-entry !topology-id *attempt *tgids !event-dag-id %after-frag
                       {:next-entry-offset (rcommon/next-entry-offset)} !relax-strict-assertions?
                       :> *entry)
  (hook:replicate-commit-entry-event-impl {:topology-id !topology-id :attempt *attempt})
  (leader/replicate! *attempt *entry !topology-id :> {:keys [*applied-promise]})
  (promise> *applied-promise
            {:timeout-millis (microbatch-phase-timeout-millis !topology-id)
             :emit-exceptions-on-failed? true}
            :failed> *exc :>> (:failed> *exc)
            :> _)
  (%after-frag)
  (:>))

;; The event fragment that replicates an attempt's commit entry and then runs %after-frag.
(deframafn mk-replicate-commit-entry-event
  [!topology-id *attempt *tgids !event-dag-id %after-frag !relax-strict-assertions?]
  (<<% %event []
    (replicate-commit-entry-event-impl !topology-id *attempt *tgids !event-dag-id %after-frag
                                       !relax-strict-assertions?)
    (:>))
  (:> %event))
