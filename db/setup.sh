#!/usr/bin/env bash
# Creates the database and user that hibernate.cfg.xml names, then loads the schema and the
# sample data (anew: existing tables are dropped). MYSQL_ADMIN overrides the admin client call.
set -euo pipefail
here=$(cd "$(dirname "$0")/.." && pwd)
admin=${MYSQL_ADMIN:-mariadb -h 127.0.0.1 -u root}
$admin <<'SQL'
CREATE DATABASE IF NOT EXISTS selprodfinder CHARACTER SET latin1;
CREATE USER IF NOT EXISTS 'selprodfinder'@'localhost' IDENTIFIED BY 'selprodfinder';
CREATE USER IF NOT EXISTS 'selprodfinder'@'%' IDENTIFIED BY 'selprodfinder';
GRANT ALL ON selprodfinder.* TO 'selprodfinder'@'localhost', 'selprodfinder'@'%';
SQL
cat "$here/src/main/resources/db/schema.sql" "$here/src/main/resources/db/sample-data.sql" | $admin selprodfinder
