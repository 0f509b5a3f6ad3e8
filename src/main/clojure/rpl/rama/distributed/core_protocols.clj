(ns rpl.rama.distributed.core-protocols)

;; Implementations return the fragment to run once task globals are set up.
(defprotocol init-after-task-globals-setup!__impl-protocol
  (init-after-task-globals-setup!__impl-method [this]))

(defn init-after-task-globals-setup!
  "Runs the object's init-after-task-globals-setup! fragment with the object."
  [o]
  ((init-after-task-globals-setup!__impl-method o) o))
