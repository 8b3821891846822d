#!/usr/bin/env bash
# Installs MariaDB and PostgreSQL where they are missing, starts them and gives each a database
# custom_api with a user custom_api (password custom_api). The service loads schema.sql at start.
set -euo pipefail
if ! command -v mariadbd >/dev/null || ! command -v pg_ctlcluster >/dev/null; then
    apt-get update -q
    DEBIAN_FRONTEND=noninteractive apt-get install -yq mariadb-server postgresql
fi
service mariadb start
service postgresql start
mariadb -e "CREATE DATABASE IF NOT EXISTS custom_api;
    CREATE USER IF NOT EXISTS custom_api@localhost IDENTIFIED BY 'custom_api';
    GRANT ALL ON custom_api.* TO custom_api@localhost;"
cd /tmp
if ! su postgres -c "psql -tAc \"SELECT 1 FROM pg_roles WHERE rolname = 'custom_api'\"" | grep -q 1; then
    su postgres -c "psql -c \"CREATE USER custom_api PASSWORD 'custom_api'\" -c 'CREATE DATABASE custom_api OWNER custom_api'"
fi
