;; Stand-in for the platform's catalogue of concepts (not part of this project), which names
;; what an operation takes part in.
(ns rpl.rama.concepts)

(def restore-with-dependents :restore-with-dependents)
