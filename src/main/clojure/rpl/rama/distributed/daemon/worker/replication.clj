;; Replication as the rest of a worker uses it.
(ns rpl.rama.distributed.daemon.worker.replication
  (:require [rpl.rama.api :refer :all]
            [rpl.rama.distributed.daemon.worker.replication.common :as rcommon]
            [rpl.rama.distributed.daemon.worker.replication.leader :as leader]))

(defn acting-as-leader? [] (rcommon/acting-as-leader?))

;; A validity checker fragment: emits nil while this replica acts as leader, :not-leader otherwise.
(deframafn leader-validity-checker-frag []
  (<<semifn% %leader-checker []
    (:> (ifexpr (rcommon/acting-as-leader?) nil :not-leader)))
  (:> %leader-checker))

;; Replicates data through the leader and emits the applied entry once applied; a failed
;; replication emits its exception on :failed>.
(deframaop replicate!> [*replicable *replicated-data *options]
  (leader/replicate! *replicable *replicated-data (:slow-sla *options) :> {:keys [*applied-promise]})
  (promise> *applied-promise {:emit-exceptions-on-failed? true}
            :failed> *exc :>> (:failed> *exc)
            :> *applied)
  (:> *applied))
