;; Builds ReplicationFailed and TooManyReplicationRequests from a message and a data map. The cause
;; is optional and defaults to nil.
(ns rpl.rama.distributed.exceptions
  (:import [rpl.rama.distributed.exceptions ReplicationFailed TooManyReplicationRequests]))

(defn ->ReplicationFailed
  ([msg data] (->ReplicationFailed msg data nil))
  ([msg data cause] (ReplicationFailed. msg data cause)))

(defn ->TooManyReplicationRequests
  ([msg data] (->TooManyReplicationRequests msg data nil))
  ([msg data cause] (TooManyReplicationRequests. msg data cause)))
