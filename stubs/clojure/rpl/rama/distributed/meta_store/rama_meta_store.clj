;; Stand-in for the cluster's metastore (not part of this project): an atom of
;; {:leader-epochs {[module instance task-group] epoch}
;;  :isr {[module instance task-group] #{replica-id}}
;;  :lost-candidacy #{[module instance task-group replica-id]}}.
(ns rpl.rama.distributed.meta-store.rama-meta-store
  (:require [rpl.rama.util.watchable-promise :as wp])
  (:import [rpl.rama.distributed.exceptions LeadershipLost]))

(defn mk-metastore [m] (atom m))

(defn leader-epoch!
  "Hands out the task group's next leader epoch (0 first) as a promise; throws LeadershipLost
  where the replica's candidacy is lost."
  [metastore module-name module-instance-id task-group-id replica-id]
  (let [k [module-name module-instance-id task-group-id]]
    (when (contains? (:lost-candidacy @metastore) (conj k replica-id))
      (throw (LeadershipLost. "leadership candidacy node lost")))
    (wp/delivered-promise
     (get-in (swap! metastore update-in [:leader-epochs k] (fnil inc -1)) [:leader-epochs k]))))

(defn isr-replica-ids [metastore module-name module-instance-id task-group-id]
  (wp/delivered-promise (get-in @metastore [:isr [module-name module-instance-id task-group-id]] #{})))
