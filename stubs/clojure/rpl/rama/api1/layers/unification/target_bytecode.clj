;; Stand-in for a pass namespace of the platform's compiler (not part of this project).
(ns rpl.rama.api1.layers.unification.target-bytecode
  (:require [rpl.rama.platform.core :refer [defpass]]))

(defpass extract-fragment-decls)
(defpass extract-fragvar-annotations)
(defpass fold-constants)
(defpass fold-logvar-info)
(defpass factor-unification)
(defpass fragchunk-classnames)
(defpass bytecode-structure-transformer)
(defpass linearize-branches)
