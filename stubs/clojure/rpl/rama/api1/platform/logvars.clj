;; Stand-in for a pass namespace of the platform's compiler (not part of this project).
(ns rpl.rama.api1.platform.logvars
  (:require [rpl.rama.platform.core :refer [defpass]]))

(defpass fold-to-frag-properties)
