;; Stand-in for the platform's graph transformation library (not part of this project); the
;; unification target requires it and uses none of its members.
(ns rpl.rama.transform.core)
